/*
 * Adds a right-click context menu to the double-click selection listener. The menu holds a
 * feedback-gain solve action and a closed-loop delete action. The setters forward the area,
 * manager and open-loop models and the view folder into these actions, so they need to be called
 * before a menu item runs. Each right press builds a new menu and syncs the check marks: solve is
 * checked when a closed loop is shown, and delete gets the opposite.
 */
package org.obvotec.jpit.event;

import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.Panel;
import org.eclipse.jface.action.MenuManager;
import org.obvotec.jpit.action.DeleteClosedLoopSystemAction;
import org.obvotec.jpit.action.SolveFeedbackGainAction;
import org.obvotec.jpit.model.ConnectionModel;
import org.obvotec.jpit.model.InequalityModel;
import org.obvotec.jpit.model.ManagerModel;
import org.obvotec.jpit.view.screen.GraphCanvas;
import org.obvotec.jpit.view.screen.ViewFolder;

/**
 * イベントのうち、マウスイベントを検出し、描画Figureを選択し、展開処理を行うリスナです。
 * @see MouseListener
 * @see CircleApproximateGraph 
 * @see ParallelogramApproximateGraph 
 */
public class RegionalPoleGraphCanvasSelectionListener extends GraphCanvasSelectionListener{
	
	/**
	 * Created once and reused by every menu, so models passed through the setters persist across
	 * right-clicks.
	 */
	private SolveFeedbackGainAction solveFAction = new SolveFeedbackGainAction();
	private DeleteClosedLoopSystemAction deleteClosedLoopSystemAction = new DeleteClosedLoopSystemAction();
	
	/**
	 * リスナを登録するコンストラクタです。
	 * @param canvas
	 * @param panel
	 */
	public RegionalPoleGraphCanvasSelectionListener(GraphCanvas canvas,Panel panel) {
		super(canvas,panel);
	}
	
	/**
	 * 右クリックによるコンテキストメニューの表示を設定します。
	 */
	@Override
	public void mousePressed(MouseEvent e){
		// Button 3 is the right button in SWT numbering; other presses leave the menu unchanged.
		if(e.button == 3){
			
			MenuManager menu = new MenuManager();
			menu.add(solveFAction);
			menu.add(deleteClosedLoopSystemAction);
			
			solveFAction.setChecked(solveFAction.isClosedLoopShown());
			deleteClosedLoopSystemAction.setChecked(!solveFAction.isChecked());
			
			// The delete action gets whatever closed-loop model the solve action holds at this
			// moment.
			deleteClosedLoopSystemAction.setClosedLoopModel(solveFAction.getClosedLoopModel());
			canvas.setMenu(menu);
		}
	}
	
	public void setAreaModel(InequalityModel model){
		solveFAction.setAreaModel(model);
	}
	
	public void setManagerModel(ManagerModel model){
		solveFAction.setManagerModel(model);
		deleteClosedLoopSystemAction.setManagerModel(model);
	}
	
	public void setOpenLoopModel(ConnectionModel model){
		solveFAction.setOpenLoopModel(model);
	}
	
	public void setViewFolder(ViewFolder folder){
		solveFAction.setViewFolder(folder);
	}
}
