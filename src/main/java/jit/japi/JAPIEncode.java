/*
 * Contract for encoding a slice of a byte array and decoding a whole array.
 */
package jit.japi;

/**
 * 数据编码接口，JAPIBin等类用它对输出编码、对输入解码
 */
public interface JAPIEncode {

    byte[] encode(byte[] data, int from, int length);

    byte[] decode(byte[] data);
}
