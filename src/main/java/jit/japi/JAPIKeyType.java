package jit.japi;

/**
 * 对称密钥类型
 */
public interface JAPIKeyType {
}
