package com.elvovel.AsyncReuse;

/**
 * Receives the body of the server's answer to an AsyncReuse request.
 */
public interface GetResponse {
    void getData(String s);
}
