package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Color;

/**
 * グラフ名を付けるための変数を定義する．
 * 
 * 
 */
public class NameAndColorModel {

  /**グラフの名前(box上)*/
  private List<String> nameList = new ArrayList<String>();
  
  /**グラフ名のcolor*/
  private List<Color> colorList = new ArrayList<Color>();
  

  /**
   * グラフ名とそのcolorを設定する．
   * 
   * @param name
   * @param color
   */
  public void setNameAndColor(String name, Color color){
    // Both lists grow together, so an index refers to the same entry in each. Call clear() before
    // refilling.
    nameList.add(name);
    colorList.add(color);
  }

  /**
   * 指定のindexのグラフの名前を取得する．
   * 
   * @param index
   * @return グラフの名前
   */
  public String getName(int index){
    // An index outside the added entries throws IndexOutOfBoundsException.
    return nameList.get(index);
  }
  /**
   * 指定のindexのグラフの色を取得する．
   * 
   * @param index
   * @return グラフの色
   */
  public Color getColor(int index){
    return colorList.get(index);
  }
  
  public void clear() {
    nameList.clear();
    colorList.clear();
  }


}
