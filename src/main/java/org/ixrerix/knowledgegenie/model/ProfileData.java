package org.ixrerix.knowledgegenie.model;

/**
 * Holder for the user's profile details; the profile screens only create it so far.
 */
public class ProfileData {
}
