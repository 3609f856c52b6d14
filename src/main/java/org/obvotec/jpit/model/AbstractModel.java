/*
 * Base class for models that tell registered PropertyChangeListeners, such as edit parts and graph
 * canvases, about changes to their values. Subclasses change their state and then call
 * firePropertyChange, and each registered listener gets the same event with this model as its
 * source.
 */
package org.obvotec.jpit.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * モデルの原型となるクラス．<br>
 * 値の変更をリスナ(EditPartなど)へ通知します．
 */
public abstract class AbstractModel {

	private PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	/**
	 * リスナを追加します．
	 * 
	 * @param listener 追加するリスナ
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.listeners.addPropertyChangeListener(listener);
	}

	/**
	 * リスナを削除します．
	 * 
	 * @param listener 削除するリスナ
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.listeners.removePropertyChangeListener(listener);
	}

	/**
	 * 値の変更をすべてのリスナへ通知します．<br>
	 * 新旧の値が等しい場合も通知します(パラメータをその場で変更した後の再設定)．
	 * 
	 * @param propName イベント名
	 * @param oldValue 古い値
	 * @param newValue 新しい値
	 */
	public void firePropertyChange(String propName, Object oldValue, Object newValue) {
		PropertyChangeEvent event = new PropertyChangeEvent(this, propName, oldValue, newValue);
		// PropertyChangeSupport.firePropertyChange skips events whose old and new values are equal
		// and non-null, so the listeners are called directly. The loop runs over the returned
		// array, so a listener may remove itself during dispatch, as the approximate-graph
		// listener in AbstractGraphCanvas does.
		for (PropertyChangeListener listener : this.listeners.getPropertyChangeListeners()) {
			listener.propertyChange(event);
		}
	}

}
