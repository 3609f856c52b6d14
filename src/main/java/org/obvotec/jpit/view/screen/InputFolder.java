/*
 * Builds a tabbed input area with two scrollable tabs. The first holds an InputPart for each child
 * of the main ManagerModel and the second a RegionalPoleInputPart for each child of the regional
 * model. setModel and setRegionalManagerModel must be called before create, which reads both
 * models. Every part is registered as a property change listener on its child's ExpressionModel,
 * and addPart later appends one more part to the first tab.
 */
package org.obvotec.jpit.view.screen;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.ManagerModel;
import org.obvotec.jpit.util.DefaultColor;

public class InputFolder {
    
    private CTabFolder tabFolder;

    private ManagerModel model;
    
    /**
     * Holds the parts built by create, both kinds, as the listeners they were registered as.
     */
    private List<PropertyChangeListener> partList;
    
    private ManagerModel regionalModel;
    
    public InputFolder(Composite parent) {
        super();
        this.partList = new ArrayList<PropertyChangeListener>();
        this.tabFolder = new CTabFolder(parent, SWT.BORDER);
        this.tabFolder.setSimple(false);
        DefaultColor.createTabColor(parent.getDisplay(), this.tabFolder);
    }

    /**
     * Precondition: model and regionalModel are set, otherwise getChildren is called on null. Tab
     * order matters: addPart looks up index 0 as the transition-curve tab.
     */
    public void create() {
        CTabItem transitionCurveItem = new CTabItem(this.tabFolder, SWT.NULL);
        transitionCurveItem.setText(Messages.getString("InputFolder.0")); //$NON-NLS-1$
        this.tabFolder.setSelection(transitionCurveItem);
        
        // Each tab is a ScrolledComposite wrapping one inner composite; the parts go into that
        // inner composite, which becomes the scrolled content.
        ScrolledComposite transitionCurveComposite = new ScrolledComposite(this.tabFolder, SWT.H_SCROLL  | SWT.V_SCROLL);
        Composite transitionCurveChild= new Composite(transitionCurveComposite, SWT.NULL);
        RowLayout layout = new RowLayout(SWT.VERTICAL);
        transitionCurveComposite.setLayout(layout);
        layout = new RowLayout(SWT.VERTICAL);
        // The vertical RowLayout stacks the parts top to bottom in the order of the model's
        // children.
        transitionCurveChild.setLayout(layout);

        List<DisplayModel> list = this.model.getChildren();
        Iterator<DisplayModel> it = list.iterator();
        while(it.hasNext()) {
        	DisplayModel dModel = it.next();
			InputPart part = new InputPart(transitionCurveChild, dModel);
            // Registering the part on the expression model lets it receive that model's property
            // changes.
            dModel.getExpressionModel().addPropertyChangeListener(part);
            partList.add(part);
        }
        
        // pack is called after every part exists, so the preferred size covers all of them; the
        // ScrolledComposite scrolls over that size.
        transitionCurveChild.pack();
        transitionCurveComposite.setContent(transitionCurveChild);
        transitionCurveItem.setControl(transitionCurveComposite);
        
        CTabItem regionalPoleItem = new CTabItem(this.tabFolder, SWT.NULL);
        regionalPoleItem.setText(Messages.getString("InputFolder.1")); //$NON-NLS-1$
        
        ScrolledComposite regionalPoleComposite = new ScrolledComposite(this.tabFolder, SWT.H_SCROLL | SWT.V_SCROLL);
        Composite regionalPoleChild= new Composite(regionalPoleComposite, SWT.NULL);
        RowLayout regionalPoleLayout = new RowLayout(SWT.VERTICAL);
        regionalPoleComposite.setLayout(regionalPoleLayout);
        regionalPoleLayout = new RowLayout(SWT.VERTICAL);
        regionalPoleChild.setLayout(regionalPoleLayout);
        
        list = this.regionalModel.getChildren();
        Iterator<DisplayModel> it1 = list.iterator();
        while(it1.hasNext()) {
            DisplayModel dModel = it1.next();
            RegionalPoleInputPart part = new RegionalPoleInputPart(regionalPoleChild, dModel);
            dModel.getExpressionModel().addPropertyChangeListener(part);
            partList.add(part);
        }
        
        regionalPoleChild.pack();
        regionalPoleComposite.setContent(regionalPoleChild);
        regionalPoleItem.setControl(regionalPoleComposite);
    }

    public void addPart(DisplayModel displayModel) {
    	// Assumes create has run: tab 0's control is the ScrolledComposite and its first child is
    	// the inner composite holding the InputParts. Before create, getItem(0) fails with an
    	// index error.
    	ScrolledComposite composite = (ScrolledComposite)this.tabFolder.getItem(0).getControl();
        Composite child = (Composite)composite.getChildren()[0];
        InputPart part = new InputPart(child, displayModel);
        displayModel.getExpressionModel().addPropertyChangeListener(part);
        child.redraw();
        // Re-packing grows the inner composite to include the new part, so the scroll area reaches
        // it.
        child.pack();
    }

    public void setModel(ManagerModel m) {
        this.model = m;
    }
    
    public void setRegionalManagerModel(ManagerModel m){
        this.regionalModel = m;
    }

}
