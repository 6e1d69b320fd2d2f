package com.zalranor.fp.data.entity;

/**
 * Description :请求环信token请求体
 */

public class HXRequestBody {
    /**
     * grant_type : client_credentials
     * client_id : YOUR_CLIENT_ID
     * client_secret : YOUR_CLIENT_SECRET
     */

    public String grant_type;
    /**
     * Body of an OAuth client-credentials token request; grant_type holds client_credentials.
     */
    public String client_id;
    public String client_secret;
}
