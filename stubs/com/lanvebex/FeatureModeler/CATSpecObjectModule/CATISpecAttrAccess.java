// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.FeatureModeler.CATSpecObjectModule;

import com.lanvebex.FeatureModeler.CATExceptionModule.CATSpecException;
import com.lanvebex.FeatureModeler.CATSystemModule.CATObjectList;

// The attributes of a spec object.
public interface CATISpecAttrAccess {
	CATISpecAttrKey[] listAttrKeys() throws CATSpecException;

	CATObjectList getStringList(CATISpecAttrKey key) throws CATSpecException;

	int getListSize(CATISpecAttrKey key) throws CATSpecException;

	CATISpecObject getSpecObject(CATISpecAttrKey key, int index) throws CATSpecException;
}
