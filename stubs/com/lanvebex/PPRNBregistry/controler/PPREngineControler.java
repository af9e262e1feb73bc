// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.PPRNBregistry.controler;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catweb.databackend.dataType.Driver;
import com.lanvebex.catweb.databackend.dataType.EnvironmentIF;
import com.lanvebex.catweb.databackend.dataType.EnvironmentIF2;
import com.lanvebex.catweb.databackend.dataType.PELeaf;

import java.util.Arrays;

// The navigator's engine: loads an environment of an adapter's driver and gives its types.
public class PPREngineControler {
	private static final PPREngineControler ENGINE = new PPREngineControler();

	public static PPREngineControler getPPRWSEngine() {
		return ENGINE;
	}

	public PELeaf[] getTypes(CATSession session, String adapter, String env) throws CATPPRCtrlError {
		Driver driver = (Driver) WSRegisterManager.getRegisterManager().getDatas(adapter);
		if (driver == null)
			throw new CATPPRCtrlError("No driver registered for the adapter " + adapter);
		EnvironmentIF environments = driver.getEnvironmentIF();
		if (!Arrays.asList(environments.getEnvironmentList()).contains("CATCON:All:" + env))
			((EnvironmentIF2) environments).createContext("CATCON", "All", env);
		return driver.getMetadataIF().getTypes();
	}
}
