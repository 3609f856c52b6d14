package org.obvotec.jpit.view.screen;

import org.obvotec.jpit.view.PolylineObject;

/**
 * 近似グラフを描画できるグラフCanvasのインタフェース．<br>
 * 
 */
public interface ApproximateGraphDrawable {

	/**
	 * すべての線の近似グラフを描画します．
	 */
	void createApproximateGraph();

	/**
	 * 指定した線の近似グラフを描画します．
	 * 
	 * @param figure 近似する線
	 */
	void createApproximateGraph(PolylineObject figure);

	/**
	 * すべての近似グラフを削除します．
	 */
	void deleteApproximateGraph();

}
