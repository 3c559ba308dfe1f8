/*
 * Checks that the security engine starts by requesting its instance for app name "Test" and
 * printing a success message. Each of the four declared failures is only printed as a stack trace.
 */
package cn.com.jalletec.sof;

import cn.com.lantevex.SOF_SecurityEngineDeal;
import cn.com.lantevex.exception.SOR_AppNotfoundException;
import cn.com.lantevex.exception.SOR_IOException;
import cn.com.lantevex.exception.SOR_InitException;
import cn.com.lantevex.exception.SOR_JDOMException;

public class Main {

	public static void main(String[] arg) {
		try {
				SOF_SecurityEngineDeal.GetInstance("Test");
				System.out.println("环境加载成功，jar包可以使用"); 
		} catch (SOR_InitException e) {
			e.printStackTrace();
		} catch (SOR_JDOMException e) {
			e.printStackTrace();
		} catch (SOR_IOException e) {
			e.printStackTrace();
		} catch (SOR_AppNotfoundException e) {
			e.printStackTrace();
		}
		
	}

}
