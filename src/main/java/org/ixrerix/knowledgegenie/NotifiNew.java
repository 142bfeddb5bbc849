/*
 * Declares an empty public class with no fields or methods.
 */
package org.ixrerix.knowledgegenie;

public class NotifiNew {

}
