/*
 * Response type for feedback; BaseResp does all the parsing.
 */
package cn.bravirio.api;

public final class FeedbackResp extends BaseResp {

    public String toString() {
        return "FeedbackResp";
    }
}
