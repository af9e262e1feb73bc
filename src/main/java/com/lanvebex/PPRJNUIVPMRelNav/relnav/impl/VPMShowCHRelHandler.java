/*
 * Expands the root of a PART_LIST assembly into its child leaves through the driver's DataIF3
 * interface, and turns each leaf into a labelled graph node with an icon. expand first finds the
 * stored node for the parent in VPMNodeFactory. It then checks that the node holds a fatherless
 * PENode of type PART_LIST; any other parent yields an empty array. Each child gets a PortalUID
 * from computeId and is registered with VPMNodeFactory. The children are returned in the order the
 * driver gave them.
 */
package com.lanvebex.PPRJNUIVPMRelNav.relnav.impl;

import com.lanvebex.PPRNBbase.icon.IconsServices;
import com.lanvebex.PPRNBbase.interfaces.PPRGraphNodeIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.catweb.cdmaBOM.CDMAUuid;
import com.lanvebex.catweb.databackend.dataType.DataIF;
import com.lanvebex.catweb.databackend.dataType.DataIF3;
import com.lanvebex.catweb.databackend.dataType.Driver;
import com.lanvebex.catweb.databackend.dataType.PELeaf;
import com.lanvebex.catweb.databackend.dataType.PENode;
import com.lanvebex.catweb.databackend.dataType.Uuid;
import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.ControlSetIF;
import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.RelHandlerIF;

import java.util.Vector;

public class VPMShowCHRelHandler implements RelHandlerIF
{
    //-------------------------------------------------------
    // MEMBERS
    //-------------------------------------------------------

    // Trace
    static CATTrace _trace = CATTrace.getTrace("VPMRelationNavigator");                   
    
    // Constants
    private static final String WITHOUT_CONFIGURATION = "Without Configuration";
    /**
     * Leaves whose trimmed name equals this text are skipped during expansion.
     */
    private static final String CONFIGURATION_ON_THE_FLY = "Configuration On the Fly";

    //-------------------------------------------------------
    //-------------------------------------------------------
    @Override
    public PPRGraphNodeIF[] expand(CATSession session,PortalUID parent,ControlSetIF controlset) 
    {
        // retrieve the data structure used to store children nodes
        PPRPELeafNodeIF node = VPMNodeFactory.retrieveNode(session,parent);
        // Null here and at the PELeaf check means the parent has no stored node or leaf. A known
        // parent that cannot be expanded gets an empty array instead.
        if (node==null)
            return null;

        // retrieve the peleaf in the node
        PELeaf pelnode = node.getPELeaf();
        if (pelnode==null)
            return null;

        // The driver is found in the register manager by the parent's adapter name.
        Driver theDriver = (Driver) WSRegisterManager.getRegisterManager().getDatas(parent.getAdapter());

        _trace.println(">>>>>>>>expandWithCH driver=" + theDriver + " instanceof=" + theDriver.getClass());

        if(!(pelnode instanceof PENode))
        {
            _trace.println("parent not a node");
            return new PPRGraphNodeIF[0];
        }
        String pelRootType = ((PELeaf)pelnode.getType()).getName();
        String refTypePARTLIST = "PART_LIST";
        //focus on the root node of the assembly
        if (   pelnode.getFather()!=null
                || !pelRootType.equals(refTypePARTLIST) )
        {
            _trace.println("parent not a root or not a Part List");
            return new PPRGraphNodeIF[0];
        }

        PELeaf[] childleaves = null;
        // API to support CH in the search
        DataIF theLDF = theDriver.getDataIF();

        // no interface mean no calls
        _trace.println("Legacy call to expand (on DataIF/DataIF3) IF="+(theLDF != null ? theLDF.getClass() : null));

        // Only a data interface implementing DataIF3 can list leaves from a root part. Any other
        // interface, or none, leaves childleaves null and the result empty.
        if (theLDF!=null && theLDF instanceof DataIF3)
            childleaves = ((DataIF3)theLDF).getPELeaffromRootPart((PENode)pelnode);
        
        if (childleaves==null)
        {
            _trace.println("Legacy call returned null");
            return new PPRGraphNodeIF[0];
        }

        _trace.println("Legacy call returned "+childleaves.length+ " peleaves");

      
        Vector retnodes = new Vector(childleaves.length);
        for (int c=0;c<childleaves.length;c++)
        {
            PELeaf oneLeaf = childleaves[c];
            // A leaf named "Configuration On the Fly", ignoring surrounding spaces, produces no
            // node.
            if ( CONFIGURATION_ON_THE_FLY.equals(oneLeaf.getName().trim()) )
                continue;
            PortalUID id = computeId(oneLeaf, parent.getAdapter());
            PPRLegacyGraphNode onenode = new PPRLegacyGraphNode(id, null, oneLeaf);
            String icon = null;
            // For a leaf with a document, the icon is chosen by file extension, using the leaf's
            // own extension when the document's is null. Otherwise the icon is chosen by the
            // leaf's type name. An unresolved icon falls back to the default document icon.
            if (oneLeaf.getDocument() != null)
            {
                // Search for Icon using the extension attribute of the CATIA document
                String theExtension = oneLeaf.getDocument().getExtension();
                if (theExtension == null)
                {
                    // Retrieve the Extension attribute from PELeaf
                    theExtension = oneLeaf.getExtension();
                }
                icon = IconsServices.getIconName(session, theExtension);
            }
            else
            {
                // Search for Icon using V6 Type
                icon = IconsServices.getIconName(session,((PELeaf)oneLeaf.getType()).getName());
            }

            if (icon == null)
                icon = "Tree/I_PPRTree_Document";

            onenode.setLabel(oneLeaf.getName());
            onenode.setIcon(icon);
            _trace.println("set icon =" + icon);
            // Declaring the node under its UID lets a later expand on this child retrieve it
            // through retrieveNode.
            VPMNodeFactory.declareNode(session,id,onenode);
            retnodes.addElement(onenode);
        }
        PPRGraphNodeIF[] retarrgn = new PPRGraphNodeIF[retnodes.size()];
        retnodes.copyInto(retarrgn);

        return retarrgn;
    }
    /**
     * Builds the child UID from the leaf's UUID. The ID string is the full form with clink for a
     * CDMAUuid and the instance form otherwise. The type is the document extension when a document
     * exists, and the leaf's type name otherwise. The leaf name is attached as Nickname, and a
     * null leaf or UUID returns null.
     */
    private PortalUID computeId(PELeaf leaf,String adapter)
    {
        PortalUID vpmID =null;

        if(leaf!=null && leaf.getUuid()!=null )
        {
            Uuid  theUuid = leaf.getUuid();
            _trace.println("computeId() leaf.getDocument()="+leaf.getDocument());
            if (leaf.getDocument() != null)
            {
                if(theUuid instanceof CDMAUuid)
                {
                    _trace.println("computeId() leaf.getDocument().getExtension()="+leaf.getDocument().getExtension());
                    vpmID = PortalUID.getPortalUID(adapter, theUuid.getEnv(), ((CDMAUuid)theUuid).toFullStringWithClink(),leaf.getDocument().getExtension());
                }
                else
                {
                    vpmID = PortalUID.getPortalUID(adapter, theUuid.getEnv(), theUuid.toStringInstanceUuid(),leaf.getDocument().getExtension());
                }
            }
            else
            {
                if(theUuid instanceof CDMAUuid)
                {
                    vpmID = PortalUID.getPortalUID(adapter, theUuid.getEnv(), ((CDMAUuid)theUuid).toFullStringWithClink(),
                            ((PELeaf)leaf.getType()).getName());
                }
                else
                {
                    vpmID = PortalUID.getPortalUID(adapter, theUuid.getEnv(), theUuid.toStringInstanceUuid(),
                            ((PELeaf)leaf.getType()).getName());
                }
            }
            if (vpmID!=null)
                vpmID.addParameter("Nickname",leaf.getName());
        }
        _trace.println("computeId() generated PortalUID "+vpmID);
        return vpmID;
    }
}
