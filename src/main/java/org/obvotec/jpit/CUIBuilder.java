/*
 * Builder variant for command-line start whose start method does nothing.
 */
package org.obvotec.jpit;

/**
 * Builderクラス(CUI)．<br>
 * 
 */
public class CUIBuilder implements Builder {

	@Override
	public void start() {
		// CUIでは何もしません．
	}

}
