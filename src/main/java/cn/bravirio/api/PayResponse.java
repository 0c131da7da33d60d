package cn.bravirio.api;

/**
 * Response of PayRequest
 * <p>
 * 服务器 <-- 付费
 *       -->
 */
public final class PayResponse extends BaseResp {
    @Override
    public String toString() {
        return "PayResp";
    }
}
