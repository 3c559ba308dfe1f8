/*
 * Reads an XML settings document and turns each child of its root element into an AppConfig,
 * returned in a map keyed by that child's name attribute. parse() hands the default resource name
 * to parse(String). parse(String) locates the document, reads it with dom4j with external entities
 * switched off, then looks up fifteen required child elements for each app entry using the names
 * in the constants. An entry missing any of them is rejected; otherwise each element's trimmed
 * text is copied into the matching AppConfig setter. Parser and IO failures are logged and
 * rethrown as SOR_JDOMException or SOR_IOException.
 */
package cn.com.jalletec.sof;

import cn.com.lantevex.exception.SOR_IOException;
import cn.com.lantevex.exception.SOR_JDOMException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/** <p>Title: ConfigXMLParser</p>
* <p>Description: 配置xml解析</p>
* <B>功能:</B><BR><blockquote>
* 完成配置文件的参数传递给软件
* </blockquote><br>
* <B>用法:</B><BR><blockquote> 
 * 不用实例化，由调用者调用
 * <br>
* </blockquote><br>
*/
public class ConfigXMLParser {
	/**
	 * Resource name that parse() uses, and that parse(String) tries second on the classpath when
	 * the requested path is not found there.
	 */
	public static String CONFIG_XML_NAME = "workapp.xml"; 
	/**
	 * Child element names read from each app entry; every one must be present in every entry or
	 * parse(String) throws.
	 */
	public static String XML_NODE_ROOTCERT_CER_FILEPATH="rootcert-cer-filepath"; 
	public static String XML_NODE_ROOTCERT_P7B_FILEPATH="rootcert-p7b-filepath"; 
	public static String XML_NODE_CRL_FILEPATH="crl-filepath"; 
	public static String XML_NODE_ENCCERT_FILEPATH="enccert-filepath"; 
	public static String XML_NODE_ENCCERT_PASSWORD="enccert-password"; 
	public static String XML_NODE_SIGNCERT_FILEPATH="signcert-filepath"; 
	public static String XML_NODE_SIGNCERT_PASSWORD="signcert-password"; 
	public static String XML_NODE_PROVIDER_NAME="provider-name"; 
	public static String XML_NODE_SYMMETRIC_ENCRYPT_METHOD="symmetric-encrypt-method"; 
	public static String XML_NODE_ASYMMETRIC_ENCRYPT_METHOD="asymmetric-encrypt-method"; 
	public static String XML_NODE_SIGN_METHOD="sign-method"; 
	public static String XML_NODE_SW_KEYTYPE="sw-keytype"; 
	public static String XML_NODE_SW_KEYNUM="sw-keynum"; 
	public static String XML_NODE_KEYSIZE="keysize"; 
	public static String XML_NODE_JDK_VERSION="jdk-version"; 
	
	
	
	  private static final Log LOG      =
		      LogFactory.getLog(ConfigXMLParser.class);
	  
	  
	  /**
	   * 解析应用的属性文件
	   * @return Map map key下有多个参数存储对象
	   * @throws SOR_JDOMException 
	   * @throws SOR_IOException 
	   */
	  public static Map parse() throws SOR_JDOMException, SOR_IOException  {
		  // Same result as calling parse(String) with the default name, so the lookup and
		  // validation rules below apply unchanged.
		  return ConfigXMLParser.parse(CONFIG_XML_NAME); 
	  }
	  
	  
	  /**
	   * 解析应用的属性文件
	   * @return Map map key下有多个参数存储对象AppConfig
	   * @throws SOR_JDOMException 
	   * @throws SOR_IOException 
	   */
	  public static Map parse(String XML_PATH) throws SOR_JDOMException, SOR_IOException {
	    Map configMap = null;
	    // Lookup order is the given path as a classpath resource, then the default name on the
	    // classpath, then a fixed file path. A string such as D:/workapp.xml is resolved as a
	    // resource name here, not as a file-system path.
	    URL url = ConfigXMLParser.class.getClassLoader().getResource(XML_PATH);
	    File file = null;
	    if (url == null) {
	      LOG.debug("Can't find File:" + XML_PATH);
	      
	      url =
	    	  ConfigXMLParser.class.getClassLoader().   
	      getResource(ConfigXMLParser.CONFIG_XML_NAME);
	      
	    }
	    if (url == null) {
	      LOG.debug("Can't find File:" + XML_PATH);
	      // Reached only when both classpath lookups return null; the document is then read from
	      // this file object instead of from a URL.
	      file = new File("c:/workapp.xml");
	      if (file == null) {
			LOG.debug("Can't find File:" + XML_PATH);
	    	  throw new SOR_JDOMException(); 
	      }
	    }
	    // A new map is built on every call, so each caller gets its own set of AppConfig objects.
	    configMap = new HashMap();
	    SAXReader reader = new SAXReader();
	    Document doc  = null;
	    // setFeature can throw SAXException, which is caught below and ends in SOR_JDOMException,
	    // the same as malformed XML.
	    try {
	    	// 禁止解析外部实体
	    	reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    	reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    	if (url!=null) {
	    		  // try-with-resources closes the URL stream once the document is read. A failure
	    		  // to open or close the stream is an IOException and becomes SOR_IOException.
	    		  try (InputStream in = url.openStream()) {
	    			  doc = reader.read(in);
	    		  }
	    	}else {
	    		  doc = reader.read(file);
			}
	      
	    }
	    catch (SAXException ioe) {
	      LOG.error(ioe);
	      // The cause is logged here and is not passed to the new exception, so the log is where
	      // the parser's message can be found.
	      throw new SOR_JDOMException(); 
	    }
	    catch (DocumentException ioe) {
	      LOG.error(ioe);
	      throw new SOR_JDOMException(); 
	    }
	    catch (IOException ioe) {
	      LOG.error(ioe);
	      throw new SOR_IOException(); 
	    }

	    // Every direct child element of the root is treated as one app entry, whatever its own
	    // element name is.
	    Element root = doc.getRootElement();
	    for (Iterator it = root.elementIterator();
	         it.hasNext(); ) {
	      // Each entry gets its own AppConfig, so settings never leak from one entry into the
	      // next.
	      AppConfig config = new AppConfig();
	      Element elem = (Element) it.next();
	      String appName = elem.attributeValue("name");
	      /**
	       * 定义参数获取存放点。
	       */
	
	      Element rootcert_cer_filepath = elem.element(XML_NODE_ROOTCERT_CER_FILEPATH);
	      Element rootcert_p7b_filepath = elem.element(XML_NODE_ROOTCERT_P7B_FILEPATH);
	      Element crl_filepath = elem.element(XML_NODE_CRL_FILEPATH);
	      Element enccert_filepath = elem.element(XML_NODE_ENCCERT_FILEPATH);
	      Element enccert_password = elem.element(XML_NODE_ENCCERT_PASSWORD);  
	      Element signcert_filepath = elem.element(XML_NODE_SIGNCERT_FILEPATH);
	      Element signcert_password = elem.element(XML_NODE_SIGNCERT_PASSWORD); 
	      Element provider_name = elem.element(XML_NODE_PROVIDER_NAME); 
	      Element symmetric_encrypt_method = elem.element(XML_NODE_SYMMETRIC_ENCRYPT_METHOD);
	      Element asymmetric_encrypt_method = elem.element(XML_NODE_ASYMMETRIC_ENCRYPT_METHOD);
	      Element sign_method = elem.element(XML_NODE_SIGN_METHOD);   
	      Element sw_keytype = elem.element(XML_NODE_SW_KEYTYPE);
	      Element sw_keynum = elem.element(XML_NODE_SW_KEYNUM);
	      
	      Element keysize = elem.element(XML_NODE_KEYSIZE);
	      Element jdk_version = elem.element(XML_NODE_JDK_VERSION);
	      
	      
	      /**
	       * 必填项校验
	       */ 
	      if (appName == null) {
	        // The name attribute becomes the map key at the end of the loop, so an entry without
	        // it cannot be stored.
	        throw new SOR_JDOMException("app attribute name is required!");   
	        
	      }
	      // Checks run in this fixed order and the first missing element throws. One bad entry
	      // therefore aborts the whole parse, and no partial map is returned. A present but empty
	      // element passes its check.
	      if (rootcert_cer_filepath == null) {
	        throw new SOR_JDOMException("app rootcert_cer_filepath is required!"); 
	      }
	      if (rootcert_p7b_filepath == null) {
	        throw new SOR_JDOMException("app rootcert_p7b_filepath is required!"); 
	      }
	      
	      if (crl_filepath == null) {
		        throw new SOR_JDOMException("app crl_filepath          is required!");   
		      }
	      if (enccert_filepath == null) {
		        throw new SOR_JDOMException("app enccert_filepath      is required!");     
		      } 
	      if (enccert_password == null) {
		        throw new SOR_JDOMException("app enccert_password      is required!");  
		      }
	      if (signcert_filepath == null) {
		        throw new SOR_JDOMException("app signcert_filepath     is required!");      
		      }
	      if (signcert_password == null) {
		        throw new SOR_JDOMException("app signcert_password     is required!");        
		      }
	      if (provider_name == null) {
		        throw new SOR_JDOMException("app provider-name         is required!");        
		      }
	      if (symmetric_encrypt_method == null) {
		        throw new SOR_JDOMException("app symmetric-encrypt-method        is required!");        
		      }
	      if (asymmetric_encrypt_method == null) {
		        throw new SOR_JDOMException("app asymmetric_encrypt_method       is required!");              
		      }
	      if (sign_method == null) {
		        throw new SOR_JDOMException("app sign-method           is required!");        
		      }
	      if (sw_keytype == null) {
		        throw new SOR_JDOMException("app sw-keytype           is required!");        
		      }
	      if (sw_keynum == null) {
		        throw new SOR_JDOMException("app sw-keynum           is required!");        
		      }
	      if (keysize == null) {
		        throw new SOR_JDOMException("app keysize           is required!");        
		      }
	      if (jdk_version == null) {
		        throw new SOR_JDOMException("app jdk_version           is required!");        
		      }
	      
	      
	      /**
	       * 参数方法映射
	       */
	      config.setRootcertCerFilepath(rootcert_cer_filepath.getTextTrim());
	      // Text is trimmed before it is stored: for example, <provider-name> BC </provider-name>
	      // stores "BC", and an empty element stores an empty string.
	      config.setRootcertP7bFilepath(rootcert_p7b_filepath.getTextTrim());
	      config.setCrlFilepath(crl_filepath.getTextTrim()); 
	      config.setEnccertFilepath(enccert_filepath.getTextTrim()); 
	      config.setEnccertPassword(enccert_password.getTextTrim());
	      config.setSigncertFilepath(signcert_filepath.getTextTrim());
	      config.setSigncertPassword(signcert_password.getTextTrim());
	      config.setProvider(provider_name.getTextTrim());
	      config.setSymmetric_encryptMethod(symmetric_encrypt_method.getTextTrim()); 
	      config.setAsymmetric_encryptMethod(asymmetric_encrypt_method.getTextTrim()); 
	      config.setSignMethod(sign_method.getTextTrim());
	      config.setSw_keytype(sw_keytype.getTextTrim());
	      config.setSw_keynum(sw_keynum.getTextTrim());
	      config.setJdk_version(jdk_version.getTextTrim()); 
	 
	      config.setKeysize(keysize.getTextTrim());
	      // HashMap.put replaces any earlier value, so when two entries share a name, the later
	      // one wins.
	      configMap.put(appName, config);

	    }
	    // A root with no child elements skips the loop and yields an empty map, not an exception.
	    return configMap;
	  }
	  
	/**
	 * Passes an explicit path through the classpath lookup above and prints how many app entries
	 * ended up in the map.
	 */
	public static void main(String[] args) throws Exception {
		Map  map =ConfigXMLParser.parse("D:/workapp.xml");
		
		
		System.out.println(map.size());
		
	}

}
