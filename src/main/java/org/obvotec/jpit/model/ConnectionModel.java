/*
 * A display model that watches a list of other display models. The constructor stores the list,
 * makes itself visible in black with the given expression, and then registers itself on each
 * member. A visibility or expression change in any member calls update, which is empty here and
 * left for subclasses. removeListener detaches from the current list.
 */
package org.obvotec.jpit.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.obvotec.jpit.view.screen.ViewFolder;

/**
 * 複数のモデルを結合して参照し、その状態を変化させるModelです。
 */
public class ConnectionModel extends DisplayModel implements PropertyChangeListener{

	private List<DisplayModel> baseList = new ArrayList<DisplayModel>();
	private ViewFolder viewFolder;
	
	
	/**
	 * 結合したいModel達とその初期Modelを設定します。
	 * @param model
	 * @param list
	 */
	public ConnectionModel( ExpressionModel model,List<DisplayModel> list ){
		
		// Stored by reference before setListener runs, because setListener iterates this list.
		this.baseList = list;
	
		this.setVisible(true);
	    this.setColor(ColorConstants.black);
	    this.setExpressionModel(model);
	    setListener();
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent e){
		// Property names are compared with equals, so any other property change is ignored.
		if(e.getPropertyName().equals(P_DISP_VISIBLE) || e.getPropertyName().equals(P_DISP_EXPRESSION)){
			
			update();
			
		}
	}
	
	public void setViewFolder(ViewFolder folder){
		this.viewFolder = folder;
	}
	
	protected void update(){
		
	}
	
	private void setListener(){
		Iterator<DisplayModel> it = baseList.iterator();
		while(it.hasNext()){
			DisplayModel dModel = it.next();
			dModel.addPropertyChangeListener(this);
		}
	}
	
	/**
	 * 結合したModel達の監視をやめます。
	 */
	public void removeListener(){
		for(DisplayModel dModel : baseList){
			dModel.removePropertyChangeListener(this);
		}
	}
	
	/**
	 * Swapping the list does not move the registrations; removeListener afterwards detaches only
	 * from the members of the new list.
	 */
	protected void setBaseList(List<DisplayModel> list){
		this.baseList = list;
	}
	
	protected List<DisplayModel> getBaseList(){
		return this.baseList;
	}
	
	protected ViewFolder getViewFolder(){
		return this.viewFolder;
	}
}
