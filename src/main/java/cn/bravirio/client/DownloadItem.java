/*
 * One queued download: the source URL plus a caller tag that is echoed back to the listener.
 */
package cn.bravirio.client;

public final class DownloadItem {
    public String url;
    public int tag;
}
