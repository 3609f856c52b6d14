/*
 * A JFace application window that assembles the main screen: a vertical sash with a horizontal
 * sash on top, input folder on the left and graph folder on the right, and a view folder below. It
 * seeds a main ManagerModel with one first-order expression and a regional ManagerModel with one
 * constant expression, and hands both to the two folders. It then passes the models and folders to
 * the menu and toolbar actions. Each action is one field instance placed in both the menu and the
 * toolbar.
 */
package org.obvotec.jpit.view.screen;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.obvotec.jpit.action.ConnectFeedbackAction;
import org.obvotec.jpit.action.ConnectParallelAction;
import org.obvotec.jpit.action.ConnectSerialAction;
import org.obvotec.jpit.action.CreateAction;
import org.obvotec.jpit.action.CreateBrokenLineAction;
import org.obvotec.jpit.action.DeleteBrokenLineAction;
import org.obvotec.jpit.action.DeleteConnectionLineAction;
import org.obvotec.jpit.action.ExitAction;
import org.obvotec.jpit.model.ConstantModel;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.FirstOrderModel;
import org.obvotec.jpit.model.ManagerModel;

public class MainWindow extends ApplicationWindow {

    /**
     * Field initializers run before the constructor body, so these actions exist when addMenuBar
     * and addToolBar call createMenuManager and createToolBarManager.
     */
    private ExitAction exitAction = new ExitAction(this);
    
    private CreateAction createAction = new CreateAction();
    
    private GraphFolder graphFolder;
    
    private InputFolder inputFolder;
    
    private ManagerModel managerModel;
    
    private CreateBrokenLineAction createBrokenLineAction = new CreateBrokenLineAction();
    
    private DeleteBrokenLineAction deleteBrokenLineAction = new DeleteBrokenLineAction();
    
    private ConnectSerialAction connectSerialAction = new ConnectSerialAction();
    
    private ConnectParallelAction connectParallelAction = new ConnectParallelAction();
    
    private ConnectFeedbackAction connectFeedbackAction = new ConnectFeedbackAction();
    
    private DeleteConnectionLineAction deleteConnectionLineAction = new DeleteConnectionLineAction();
    
    public MainWindow()
    {
        // A null parent shell makes this a top-level window.
        super(null);
        // With blocking on, open() runs the event loop and returns only after the window closes.
        this.setBlockOnOpen(true);
        this.addMenuBar();
        this.addToolBar(SWT.FLAT);
    }

    protected void configureShell(final Shell shell) {
        super.configureShell(shell);

        shell.setText("jpit"); //$NON-NLS-1$
        // Initial size of 900 by 800 pixels.
        shell.setSize(900, 800);
    }

    /**
     * Order matters here. The input folder gets both models before create, the graph tabs are all
     * added before models are pushed to them, and the view folder is built before it is handed to
     * the graph folder and the connect actions.
     */
    protected Control createContents(Composite parent) {
        SashForm verticalSash = new SashForm(parent, SWT.VERTICAL);

        SashForm horizontalSash = new SashForm(verticalSash, SWT.HORIZONTAL);

        Composite left = new Composite(horizontalSash, SWT.NULL);
        left.setLayout(new FillLayout());
        this.inputFolder = new InputFolder(left);
        this.managerModel = new ManagerModel();
        DisplayModel displayModel = new DisplayModel();
        // The main model starts with a single DisplayModel wrapping a FirstOrderModel built from
        // the array {1, 1}.
        ExpressionModel expressionModel = new FirstOrderModel(new double[]{1,1});
        displayModel.setExpressionModel(expressionModel);
        this.managerModel.addChild(displayModel);
        this.inputFolder.setModel(this.managerModel);
        
        ManagerModel regionalManagerModel = new ManagerModel();
        ExpressionModel constance = new ConstantModel();
        displayModel  = new DisplayModel();
        displayModel.setExpressionModel(constance);
        regionalManagerModel.addChild(displayModel);
        this.inputFolder.setRegionalManagerModel(regionalManagerModel);
        // create reads both models, so it must follow setModel and setRegionalManagerModel.
        this.inputFolder.create();

        Composite right = new Composite(horizontalSash, SWT.NULL);
        // SashForm requires one weight per child, so this runs after both left and right exist;
        // 11:20 gives the left side 11/31 of the width, about 35%.
        horizontalSash.setWeights(new int[] { 11, 20 });
        right.setLayout(new FillLayout());
        this.graphFolder = new GraphFolder(right);
        // The order of these calls sets the tab order; the gain tab selects itself when added.
        this.graphFolder.addStepGraph();
        this.graphFolder.addGainGraph();
        this.graphFolder.addPhaseGraph();
        this.graphFolder.addCircleRegionalPoleGraph();
        this.graphFolder.addConstantRegionalPoleGraph();
        this.graphFolder.addImpulseGraph();
        this.graphFolder.addRampGraph();
        
        // Runs after every add call, because setManagerModel touches the canvases those calls
        // create.
        this.graphFolder.setManagerModel(this.managerModel);
        this.graphFolder.setRegionalModel(regionalManagerModel);
        
        Composite bottom = new Composite(verticalSash, SWT.NULL);
        // 4:1 gives the top pane 80% of the height and the bottom view folder 20%.
        verticalSash.setWeights(new int[]{ 4, 1 });
        bottom.setLayout(new FillLayout());
        ViewFolder viewFolder = new ViewFolder(bottom);
        this.graphFolder.setViewFolder(viewFolder);
        
        // Create and the connect actions act on the main model; the broken-line actions only need
        // the graph folder.
        this.createAction.setManagerModel(this.managerModel);
        this.createAction.setInputFolder(this.inputFolder);
        this.createBrokenLineAction.setFolder(this.graphFolder);
        this.deleteBrokenLineAction.setFolder(this.graphFolder);
        
        this.connectSerialAction.setManagerModel(this.managerModel);
        this.connectSerialAction.setViewFolder(viewFolder);
        this.connectParallelAction.setManagerModel(this.managerModel);
        this.connectParallelAction.setViewFolder(viewFolder);
        this.connectFeedbackAction.setManagerModel(this.managerModel);
        this.connectFeedbackAction.setViewFolder(viewFolder);
        this.deleteConnectionLineAction.setManagerModel(this.managerModel);
        return verticalSash;
    }

    /**
     * Menu labels come from Messages; the edit menu and the toolbar list the same actions in the
     * same order and with the same separators.
     */
    protected MenuManager createMenuManager() {
        MenuManager manager = new MenuManager();
        MenuManager fileMenu = new MenuManager(Messages.getString("MainWindow.1")); //$NON-NLS-1$
        fileMenu.add(this.exitAction);
        manager.add(fileMenu);
        MenuManager editMenu = new MenuManager(Messages.getString("MainWindow.2")); //$NON-NLS-1$
        editMenu.add(this.createAction);
        editMenu.add(new Separator());
        editMenu.add(this.createBrokenLineAction);
        editMenu.add(this.deleteBrokenLineAction);
        editMenu.add(new Separator());
        editMenu.add(this.connectSerialAction);
        editMenu.add(this.connectParallelAction);
        editMenu.add(this.connectFeedbackAction);
        editMenu.add(this.deleteConnectionLineAction);
        editMenu.add(new Separator());
        manager.add(editMenu);
        return manager;
    }

    protected ToolBarManager createToolBarManager(int style) {
        ToolBarManager manager = new ToolBarManager(style);
        manager.add(this.createAction);
        manager.add(new Separator());
        manager.add(this.createBrokenLineAction);
        manager.add(this.deleteBrokenLineAction);
        manager.add(new Separator());
        manager.add(this.connectSerialAction);
        manager.add(this.connectParallelAction);
        manager.add(this.connectFeedbackAction);
        manager.add(this.deleteConnectionLineAction);
        manager.add(new Separator());
        return manager;
    }

}
