/*
 * Keeps an ordered list of DisplayModel children and announces each addition or removal as a
 * property change, with the child as the new value and null as the old one.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * マネージャのモデル.
 * 
 * 
 */
public class ManagerModel extends AbstractModel {

  /** 子 */
  private List<DisplayModel> children = new ArrayList<DisplayModel>();

  public static final String P_ADD_CHILD = "_add_child";
  public static final String P_REMOVE_CHILD = "_remove_child";
  

  public void addChild(DisplayModel child) {
    this.children.add(child);
    
    firePropertyChange(P_ADD_CHILD, null, child);
  }
  
  /**
   * 子を返します.<br>
   *
   * @return 子
   */
  public List<DisplayModel> getChildren() {
    // Returns the live list, so changes made through it bypass the add and remove events.
    return this.children;
  }

  public void removeChild(Object child) {
    // The removal event fires even when child was not in the list.
    this.children.remove(child);
    
    firePropertyChange(P_REMOVE_CHILD, null, child);
  }
}
