/*
 * Applies JAPIBin's envelope operations to files: it reads each input file whole into memory,
 * passes the bytes with the same op, certificates, algorithm and flag to signEncEvp or vfyEncEvp,
 * and writes the result to the output path. Read and write failures become JAPIException with the
 * I/O message, and a failed verification leaves the output file unwritten.
 */
package jit.japi;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件的数字信封：读入文件，经JAPIBin生成或打开信封，写出结果文件
 */
public class JAPIFile {

    public static void envelop(int op, JAPICertificate cert, JAPICertificate otherCert, int algID,
                               String srcPath, String evpPath, boolean flag) throws JAPIException {
        byte[] evp = JAPIBin.signEncEvp(op, cert, otherCert, algID, readFile(srcPath), flag);
        writeFile(evpPath, evp);
    }

    /**
     * 打开信封文件，原文写入outPath；验证通过返回true
     */
    public static boolean verifyEnv(int op, JAPICertificate cert, JAPICertificate otherCert, int algID,
                                    String evpPath, String srcPath, String outPath, boolean flag) throws JAPIException {
        // Both files are always read, so srcPath must name a readable file even when the envelope
        // carries its own data.
        byte[] out = JAPIBin.vfyEncEvp(op, cert, otherCert, algID, readFile(evpPath),
                                       readFile(srcPath), flag);
        if (out == null) {
            return false;
        }
        writeFile(outPath, out);
        return true;
    }

    private static byte[] readFile(String path) throws JAPIException {
        try {
            FileInputStream fis = new FileInputStream(path);
            try {
                // The whole file is held in memory, and closing happens in the finally block even
                // when reading fails.
                return fis.readAllBytes();
            }
            finally {
                fis.close();
            }
        }
        catch (IOException e) {
            throw new JAPIException("JAPIFile::read file error:" + e.getMessage());
        }
    }

    private static void writeFile(String path, byte[] data) throws JAPIException {
        try {
            // An existing file at this path is truncated and overwritten.
            FileOutputStream fos = new FileOutputStream(path);
            try {
                fos.write(data);
            }
            finally {
                fos.close();
            }
        }
        catch (IOException e) {
            throw new JAPIException("JAPIFile::write file error:" + e.getMessage());
        }
    }
}
