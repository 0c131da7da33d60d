/*
 * Response type for deletephoto; BaseResp does all the parsing.
 */
package cn.bravirio.api;

public final class DelPhotoResp extends BaseResp {

    public String toString() {
        return "DelPhotoResp";
    }

}
