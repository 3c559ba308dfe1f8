/*
 * Checks that SOF_SecurityEngineDeal.GetInstance maps each configured application name to its
 * engine class, compared by simple name. It also checks that a name with no configuration throws
 * SOR_AppNotfoundException.
 */
package cn.com.lantevex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.com.lantevex.exception.SOR_AppNotfoundException;

public class SOF_SecurityEngineDealTest {

	@Test
	public void picksTheEngineThatTheConfigurationNames() throws Exception {
		assertEquals("SDCA_SOF_SecurityEngineDeal_Jdk16",
				SOF_SecurityEngineDeal.GetInstance("Test").getClass().getSimpleName());
		assertEquals("SDCA_SOF_SecurityEngineDeal_Jdk14",
				SOF_SecurityEngineDeal.GetInstance("Jdk14").getClass().getSimpleName());
		assertEquals("SDCA_SOF_SecurityEngineDeal_Jdk16_DeAn",
				SOF_SecurityEngineDeal.GetInstance("DeAn").getClass().getSimpleName());
	}

	@Test(expected = SOR_AppNotfoundException.class)
	public void refusesAnUnknownApplication() throws Exception {
		SOF_SecurityEngineDeal.GetInstance("NoSuchApp");
	}
}
