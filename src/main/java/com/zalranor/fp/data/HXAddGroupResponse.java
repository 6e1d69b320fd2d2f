/*
 * Holds the action, application, organization, URI, timestamp and duration of a reply; the fields
 * are package-private, so only code in this package can reach them.
 */
package com.zalranor.fp.data;

public class HXAddGroupResponse {
    String action;
    String application;
    String applicationName;
    String organization;
    String uri;
    String timestamp;
    int duration;
}
