package org.obvotec.jpit.model;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.graphics.Color;
import org.obvotec.tool.control.SystemInputOutputKey;

/**
 * 線図のラベル情報を持つモデルです．<br>
 * 
 */
public class LineLabelModelContainer extends AbstractModel {

	/**
	 * A TreeMap keeps keys sorted and needs them comparable. checkKey stops null keys before they
	 * reach the map.
	 */
	private Map<SystemInputOutputKey, LineLabelModel> line = new TreeMap<SystemInputOutputKey, LineLabelModel>();

	/** 線図の名前の設定の識別子 */
	public static final String P_NAME = "_name";

	/** 線図の色の設定の識別子 */
	public static final String P_COLOR = "_color";

	/** 線図のフォントサイズの設定の識別子 */
	public static final String P_FONT = "_font";

	/** 線図の表示／非表示の設定の識別子 */
	public static final String P_VISIBLE = "_visible";

	/** 線図の線幅の設定の識別子 */
	public static final String P_LINE = "_line_width";

	/** 線図の位置の設定の識別子 */
	public static final String P_MOVE = "_move";

	/** 線図の拡大／縮小の設定の識別子 */
	public static final String P_SCALE = "_scale";

	/**
	 * キーに対応するラベルがなければ追加します．
	 * 
	 * @param sio 追加する線図に該当するキー
	 */
	public void add(SystemInputOutputKey sio) {
		// An existing label is kept, not replaced, and no event fires, unlike the other add.
		checkKey(sio);
		if (!this.line.containsKey(sio)) {
			// 名前のない新しいインスタンスを追加
			this.line.put(sio, new LineLabelModel("", null, false, 2));
		}
	}

	/**
	 * キーに対応するラベルを設定します．
	 * 
	 * @param key 設定する線図に該当するキー
	 * @param lineName ラインの名前
	 * @param c 色
	 * @param isVisible 表示／非表示
	 * @param lineWidth 線幅
	 */
	public void add(SystemInputOutputKey key, String lineName, Color c, boolean isVisible, int lineWidth) {
		checkKey(key);
		// Any label already under this key is replaced.
		this.line.put(key, new LineLabelModel(lineName, c, isVisible, lineWidth));
		this.firePropertyChange(LineLabelModelContainer.P_NAME, null, this.line);
	}

	/**
	 * 線の名前を設定します．
	 * 
	 * @param key 設定する線図に該当するキー
	 * @param s 線図の名前
	 */
	public void setName(SystemInputOutputKey key, String s) {
		checkKey(key);
		// For an unknown key nothing is stored, but P_NAME still fires.
		if (this.line.containsKey(key)) {
			this.line.get(key).setName(s);
		}
		this.firePropertyChange(LineLabelModelContainer.P_NAME, null, this.line);
	}

	/**
	 * 線図の名前を返します．
	 * 
	 * @param key 取得したい線図に該当するキー
	 * @return　該当する線図の名前
	 */
	public String getName(SystemInputOutputKey key) {
		checkKey(key);
		// An unknown key gives an empty string, never null.
		if (this.line.containsKey(key)) {
			return this.line.get(key).getName();
		} else {
			return "";
		}
	}

	/**
	 * 線図ラベルの位置を設定します．<br>
	 * 移動した値を持つ <code>Point</code> オブジェクトが更新をかけた後にここに返されます．
	 * 
	 * @param pt ラベルの位置
	 */
	public void setPosition(Point pt) {
		// The position is not stored here, only passed on in the event.
		this.firePropertyChange(LineLabelModelContainer.P_MOVE, null, pt);
	}

	/**
	 * 線の表示／非表示を設定します．
	 * 
	 * @param key 設定する線図に該当するキー
	 * @param b 表示／非表示
	 */
	public void setVisible(SystemInputOutputKey key, boolean b) {
		checkKey(key);
		// Unlike setName, the event fires only when the key is present.
		if (this.line.containsKey(key)) {
			this.line.get(key).setVisible(b);
			this.firePropertyChange(LineLabelModelContainer.P_VISIBLE, null, this.line);
		}
	}

	/**
	 * 線図の色を設定します．<br>
	 * 
	 * @param key 設定する線図に該当するキー
	 * @param color 色
	 */
	public void setColor(SystemInputOutputKey key, Color color) {
		checkKey(key);
		if (this.line.containsKey(key)) {
			this.line.get(key).setColor(color);
			this.firePropertyChange(LineLabelModelContainer.P_COLOR, null, this.line);
		}
	}

	/**
	 * すべての線図に対し，フォントサイズを設定します．<br>
	 * 
	 * @param fontSize フォントサイズ
	 */
	public void setFontSize(int fontSize) {
		// The font size is not stored per label, only passed on in the event.
		this.firePropertyChange(LineLabelModelContainer.P_FONT, null, fontSize);
	}

	/**
	 * 線の線幅を設定します．<br>
	 * 
	 * @param key 設定する線図に該当するキー
	 * @param lineWidth 線幅
	 */
	public void setLineWidth(SystemInputOutputKey key, int lineWidth) {
		checkKey(key);
		if (this.line.containsKey(key)) {
			this.line.get(key).setLineWidth(lineWidth);
			this.firePropertyChange(LineLabelModelContainer.P_LINE, null, this.line);
		}
	}

	/**
	 * キーが <code>null</code> でないかチェックします．
	 * @param key キー
	 */
	private void checkKey(SystemInputOutputKey key) {
		// Thrown at once, with a message, before the map is used.
		if(key == null) {
			throw new NullPointerException("Null key is not allowed.");
		}
	}

	/**
	 * グラフの拡大／縮小設定に変更があった場合に，ラベルの位置を更新するためにモデルを
	 * 更新します．
	 * 
	 * @param a 拡大／縮小の設定
	 */
	public void setScale(double[] a) {
		// The scale is not stored here, only passed on in the event.
		this.firePropertyChange(LineLabelModelContainer.P_SCALE, null, a);
	}
}
