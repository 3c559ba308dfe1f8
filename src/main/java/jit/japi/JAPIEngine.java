/*
 * Holds the one crypto-library Session that the JAPI classes use. The first successful init
 * decides which library is opened; getSession falls back to the software library when nothing has
 * been opened yet. Session construction failures become JAPIException.
 */
package jit.japi;

import jit.jcrypto.Session;

/**
 * 加密库引擎：init打开加密库会话，其他类通过getSession使用该会话
 */
public class JAPIEngine {

    /**
     * 初始化加密库
     * @param path 加密库配置路径，null为软件加密库
     */
    public static synchronized boolean init(String path) throws JAPIException {
        try {
            // Once a session exists, later init calls keep it, ignore their path and return true.
            if (session == null) {
                session = new Session(path);
            }
            return true;
        }
        catch (Exception e) {
            throw new JAPIException("JAPIEngine::init error:" + e.getMessage());
        }
    }

    /**
     * 加密库会话；尚未初始化时打开软件加密库
     */
    public static Session getSession() throws JAPIException {
        if (session == null) {
            init(null);
        }
        return session;
    }

    private static Session session = null;
}
