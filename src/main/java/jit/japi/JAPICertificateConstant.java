package jit.japi;

/**
 * 证书类型：0 签名证书优先，1 签名证书，2 加密证书
 */
public interface JAPICertificateConstant {
}
