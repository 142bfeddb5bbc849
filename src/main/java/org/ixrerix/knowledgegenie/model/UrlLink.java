package org.ixrerix.knowledgegenie.model;

/**
 * A URL link attached to a conversation; nothing reads its contents yet.
 */
public class UrlLink {
}
