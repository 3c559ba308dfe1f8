package cn.com.jalletec.sof;

/** <p>Title: AppConfig</p>
* <p>Description:应用参数类 </p>
* <B>功能:</B><BR><blockquote>
* 该类完成了app的参数存储
* </blockquote><br>
* <B>用法:</B><BR><blockquote> 
 * 定义应用参数
 * <br>
 * 后期如果需要增加应用的参数，定义对应的文件路径+方法
* </blockquote><br>
*/
public class AppConfig {
	/**
	 * 根证书cer路径
	 */
	private String rootcertCerFilepath;
	/**
	 * 根证书p7b路径
	 */
	private String rootcertP7bFilepath;
	/**
	 * 吊销列表路径
	 */
	private String crlFilepath;
	/**
	 * 加密证书路径
	 */
	private String enccertFilepath;
	/**
	 * 加密证书密码
	 */
	private String enccertPassword;
	/**
	 * 签名证书路径
	 */
	private String signcertFilepath;
	/**
	 * 签名证书密码
	 */
	private String signcertPassword;
	/**
	 * 实现商
	 */
	private String provider;
	/**
	 * 对称加密算法
	 */
	private String symmetric_encryptMethod;
	/**
	 * 非对称加密算法
	 */
	private String asymmetric_encryptMethod;
	/**
	 * 签名算法
	 */
	private String signMethod;
	
	/**
	 * Soft keystore type
	 */
	private String sw_keytype;
	/**
	 * Soft keystore Num
	 */
	private String sw_keynum;
	
	/**
	 * JDK版本号
	 */
	private String jdk_version;
	
	/**
	 * 密钥尺寸
	 */
	private String keysize;

	/**
	 * @return the keysize
	 */
	public String getKeysize() {
		return keysize;
	}

	/**
	 * @param keysize the keysize to set
	 */
	public void setKeysize(String keysize) {
		this.keysize = keysize;
	}

	/**
	 * @return the jdk_version
	 */
	public String getJdk_version() {
		return jdk_version;
	}

	/**
	 * @param jdk_version the jdk_version to set
	 */
	public void setJdk_version(String jdk_version) {
		this.jdk_version = jdk_version;
	}

	/**
	 * @return the provider
	 */
	public String getProvider() {
		return provider;
	}

	/**
	 * @param provider the provider to set
	 */
	public void setProvider(String provider) {
		this.provider = provider;
	}

	/**
	 * @return the signMethod
	 */
	public String getSignMethod() {
		return signMethod;
	}

	/**
	 * @param signMethod the signMethod to set
	 */
	public void setSignMethod(String signMethod) {
		this.signMethod = signMethod;
	}

	/**
	 * @return the rootcertCerFilepath
	 */
	public String getRootcertCerFilepath() {
		return rootcertCerFilepath;
	}

	/**
	 * @param rootcertCerFilepath the rootcertCerFilepath to set
	 */
	public void setRootcertCerFilepath(String rootcertCerFilepath) {
		this.rootcertCerFilepath = rootcertCerFilepath;
	}

	/**
	 * @return the rootcertP7bFilepath
	 */
	public String getRootcertP7bFilepath() {
		return rootcertP7bFilepath;
	}

	/**
	 * @param rootcertP7bFilepath the rootcertP7bFilepath to set
	 */
	public void setRootcertP7bFilepath(String rootcertP7bFilepath) {
		this.rootcertP7bFilepath = rootcertP7bFilepath;
	}

	/**
	 * @return the crlFilepath
	 */
	public String getCrlFilepath() {
		return crlFilepath;
	}

	/**
	 * @param crlFilepath the crlFilepath to set
	 */
	public void setCrlFilepath(String crlFilepath) {
		this.crlFilepath = crlFilepath;
	}

	/**
	 * @return the enccertFilepath
	 */
	public String getEnccertFilepath() {
		return enccertFilepath;
	}

	/**
	 * @param enccertFilepath the enccertFilepath to set
	 */
	public void setEnccertFilepath(String enccertFilepath) {
		this.enccertFilepath = enccertFilepath;
	}

	/**
	 * @return the enccertPassword
	 */
	public String getEnccertPassword() {
		return enccertPassword;
	}

	/**
	 * @param enccertPassword the enccertPassword to set
	 */
	public void setEnccertPassword(String enccertPassword) {
		this.enccertPassword = enccertPassword;
	}

	/**
	 * @return the signcertFilepath
	 */
	public String getSigncertFilepath() {
		return signcertFilepath;
	}

	/**
	 * @param signcertFilepath the signcertFilepath to set
	 */
	public void setSigncertFilepath(String signcertFilepath) {
		this.signcertFilepath = signcertFilepath;
	}

	/**
	 * @return the signcertPassword
	 */
	public String getSigncertPassword() {
		return signcertPassword;
	}

	/**
	 * @param signcertPassword the signcertPassword to set
	 */
	public void setSigncertPassword(String signcertPassword) {
		this.signcertPassword = signcertPassword;
	}

	/**
	 * @return the symmetric_encryptMethod
	 */
	public String getSymmetric_encryptMethod() {
		return symmetric_encryptMethod;
	}

	/**
	 * @param symmetric_encryptMethod the symmetric_encryptMethod to set
	 */
	public void setSymmetric_encryptMethod(String symmetric_encryptMethod) {
		this.symmetric_encryptMethod = symmetric_encryptMethod;
	}

	/**
	 * @return the asymmetric_encryptMethod
	 */
	public String getAsymmetric_encryptMethod() {
		return asymmetric_encryptMethod;
	}

	/**
	 * @param asymmetric_encryptMethod the asymmetric_encryptMethod to set
	 */
	public void setAsymmetric_encryptMethod(String asymmetric_encryptMethod) {
		this.asymmetric_encryptMethod = asymmetric_encryptMethod;
	}

	
	public String getSw_keytype() {
		return sw_keytype;
	}
	
	public void setSw_keytype(String sw_keytype) {
		this.sw_keytype = sw_keytype; 
	}
	public String getSw_keynum() {
		return sw_keynum;
	}
	
	public void setSw_keynum(String sw_keynum) {
		this.sw_keynum = sw_keynum;
	}
}
