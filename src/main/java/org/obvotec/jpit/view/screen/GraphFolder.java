/*
 * Builds a tabbed panel of graph views, where each add method creates one tab whose composite
 * holds a configured graph canvas, sometimes paired with a control canvas bound to it. The tab
 * folder exists from construction, but the canvas fields are filled only by the add methods. So
 * the add methods must run before setManagerModel, setRegionalModel, createBrokenLine,
 * deleteBrokenLine and setViewFolder, which forward to those fields and would throw
 * NullPointerException on one left unset. Each of those later calls pushes one shared object to a
 * fixed group of canvases.
 */
package org.obvotec.jpit.view.screen;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.obvotec.jpit.editpart.CircleRegionalPoleEditPartFactory;
import org.obvotec.jpit.editpart.ConstantRegionalPoleEditPartFactory;
import org.obvotec.jpit.editpart.GainEditPartFactory;
import org.obvotec.jpit.editpart.ImpulseEditPartFactory;
import org.obvotec.jpit.editpart.PhaseEditPartFactory;
import org.obvotec.jpit.editpart.PoleEditPartFactory;
import org.obvotec.jpit.editpart.RampEditPartFactory;
import org.obvotec.jpit.editpart.StepEditPartFactory;
import org.obvotec.jpit.model.CircleRegionalPoleModelFactory;
import org.obvotec.jpit.model.ConstantRegionalPoleModelFactory;
import org.obvotec.jpit.model.GainModelFactory;
import org.obvotec.jpit.model.ManagerModel;
import org.obvotec.jpit.model.PhaseModelFactory;
import org.obvotec.jpit.model.StepModelFactory;
import org.obvotec.jpit.util.DefaultColor;

public class GraphFolder {

    /**
     * Gets one tab per add call, in the order the calls are made.
     */
    private CTabFolder tabFolder;

    private TimeGraphCanvas stepCanvas;

    private BodeGraphCanvas gainCanvas;

    private BodeGraphCanvas phaseCanvas;

    private PoleGraphCanvas poleCanvas;

    private RegionalPoleGraphCanvas circleRegionalPoleCanvas;

    private RegionalPoleGraphCanvas constantRegionalPoleCanvas;

    private TimeGraphCanvas impulseCanvas;

    private TimeGraphCanvas rampCanvas;

    /**
     * Shared by the impulse, ramp and step tabs; each of those add methods overwrites it, so after
     * several calls it refers to the control canvas built last.
     */
    private TimeGraphControlCanvas timeGraphControlCanvas;

    public GraphFolder(Composite parent) {
        this.tabFolder = new CTabFolder(parent, SWT.BORDER);
        // With setSimple(false) the folder uses the curved tab style instead of the simple one.
        // Colors come from DefaultColor with the parent's display before any tab is added.
        this.tabFolder.setSimple(false);
        DefaultColor.createTabColor(parent.getDisplay(), this.tabFolder);

    }

    public void addImpulseGraph() {
        CTabItem item = new CTabItem(this.tabFolder, SWT.FLAT);
        item.setText(Messages.getString("GraphFolder.0")); //$NON-NLS-1$

        // The composite is parented to the tab folder itself, as CTabItem.setControl requires for
        // the control it shows.
        Composite composite = new Composite(this.tabFolder, SWT.FLAT);
        composite.setLayout(new FillLayout());
        // The graph canvas is created before the control canvas because the control canvas takes
        // it as a constructor argument.
        this.impulseCanvas = new TimeGraphCanvas(composite);
        this.timeGraphControlCanvas = new TimeGraphControlCanvas(composite, this.impulseCanvas);

        // The factory is set before createContents so the contents are built after the canvas is
        // configured.
        this.impulseCanvas.setEditPartFactory(new ImpulseEditPartFactory());
        this.impulseCanvas.createContents();
        this.timeGraphControlCanvas.createContents();
        // Binds the composite to the tab, so it is shown whenever this tab is selected.
        item.setControl(composite);

    }

    /**
     * Unlike the other add methods, this one ends by selecting its tab; MainWindow adds it second,
     * so the gain tab is the one initially shown.
     */
    public void addGainGraph() {
        CTabItem item = new CTabItem(this.tabFolder, SWT.FLAT);
        item.setText(Messages.getString("GraphFolder.1")); //$NON-NLS-1$

        Composite composite = new Composite(this.tabFolder, SWT.FLAT);
        this.gainCanvas = new BodeGraphCanvas(composite);
        GainGraphControlCanvas gainGraphControlCanvas = new GainGraphControlCanvas(composite, this.gainCanvas);

        // Gain and phase tabs use the same BodeGraphCanvas class and differ only in their model
        // and edit-part factories.
        this.gainCanvas.setModelFactory(new GainModelFactory());
        this.gainCanvas.setEditPartFactory(new GainEditPartFactory());
        this.gainCanvas.createContents();
        gainGraphControlCanvas.createContents();
        item.setControl(composite);
        this.tabFolder.setSelection(item);
    }

    public void addPhaseGraph() {
        CTabItem item = new CTabItem(this.tabFolder, SWT.FLAT);
        item.setText(Messages.getString("GraphFolder.2")); //$NON-NLS-1$

        Composite composite = new Composite(this.tabFolder, SWT.FLAT);
        composite.setLayout(new FillLayout());
        this.phaseCanvas = new BodeGraphCanvas(composite);
        PhaseGraphControlCanvas phaseGraphControlCanvas = new PhaseGraphControlCanvas(composite, this.phaseCanvas);

        this.phaseCanvas.setModelFactory(new PhaseModelFactory());
        this.phaseCanvas.setEditPartFactory(new PhaseEditPartFactory());
        this.phaseCanvas.createContents();
        phaseGraphControlCanvas.createContents();
        item.setControl(composite);

    }

    /**
     * The pole tab gets no model factory and no control canvas, and setManagerModel and
     * setViewFolder leave poleCanvas out.
     */
    public void addPoleGraph() {
        CTabItem item = new CTabItem(this.tabFolder, SWT.FLAT);
        item.setText(Messages.getString("GraphFolder.3")); //$NON-NLS-1$

        Composite composite = new Composite(this.tabFolder, SWT.FLAT);
        composite.setLayout(new FillLayout());
        this.poleCanvas = new PoleGraphCanvas(composite);

        this.poleCanvas.setEditPartFactory(new PoleEditPartFactory());
        this.poleCanvas.createContents();
        item.setControl(composite);
    }

    public void addRampGraph() {
        CTabItem item = new CTabItem(this.tabFolder, SWT.FLAT);
        item.setText(Messages.getString("GraphFolder.4")); //$NON-NLS-1$

        Composite composite = new Composite(this.tabFolder, SWT.FLAT);
        composite.setLayout(new FillLayout());
        this.rampCanvas = new TimeGraphCanvas(composite);
        this.timeGraphControlCanvas = new TimeGraphControlCanvas(composite, this.rampCanvas);

        this.rampCanvas.setEditPartFactory(new RampEditPartFactory());
        this.rampCanvas.createContents();
        this.timeGraphControlCanvas.createContents();
        item.setControl(composite);

    }

    public void addCircleRegionalPoleGraph() {
        CTabItem item = new CTabItem(this.tabFolder, SWT.FLAT);
        item.setText(Messages.getString("GraphFolder.5")); //$NON-NLS-1$

        Composite composite = new Composite(this.tabFolder, SWT.FLAT);
        composite.setLayout(new FillLayout());
        this.circleRegionalPoleCanvas = new RegionalPoleGraphCanvas(composite);
        // Circle and constant regional tabs share RegionalPoleGraphCanvas and differ only in their
        // factories; both later receive the regional model.
        this.circleRegionalPoleCanvas.setModelFactory(new CircleRegionalPoleModelFactory());
        this.circleRegionalPoleCanvas.setEditPartFactory(new CircleRegionalPoleEditPartFactory());
        this.circleRegionalPoleCanvas.createContents();
        item.setControl(composite);
    }

    public void addConstantRegionalPoleGraph() {
        CTabItem item = new CTabItem(this.tabFolder, SWT.FLAT);
        item.setText(Messages.getString("GraphFolder.7")); //$NON-NLS-1$

        Composite composite = new Composite(this.tabFolder, SWT.FLAT);
        composite.setLayout(new FillLayout());
        this.constantRegionalPoleCanvas = new RegionalPoleGraphCanvas(composite);

        this.constantRegionalPoleCanvas.setModelFactory(new ConstantRegionalPoleModelFactory());
        this.constantRegionalPoleCanvas.setEditPartFactory(new ConstantRegionalPoleEditPartFactory());
        this.constantRegionalPoleCanvas.createContents();
        item.setControl(composite);
    }

    public void addStepGraph() {
        CTabItem item = new CTabItem(this.tabFolder, SWT.FLAT);
        item.setText(Messages.getString("GraphFolder.6")); //$NON-NLS-1$

        Composite composite = new Composite(this.tabFolder, SWT.FLAT);
        composite.setLayout(new FillLayout());
        this.stepCanvas = new TimeGraphCanvas(composite);
        this.timeGraphControlCanvas = new TimeGraphControlCanvas(composite, this.stepCanvas);

        this.stepCanvas.setModelFactory(new StepModelFactory());
        this.stepCanvas.setEditPartFactory(new StepEditPartFactory());
        this.stepCanvas.createContents();
        this.timeGraphControlCanvas.createContents();
        item.setControl(composite);

    }

    /**
     * Sends the same ManagerModel to seven canvases, so the step, gain, phase, both regional,
     * impulse and ramp tabs must already have been added.
     */
    public void setManagerModel(ManagerModel model) {
        this.stepCanvas.setManagerModel(model);
        this.gainCanvas.setManagerModel(model);
        this.phaseCanvas.setManagerModel(model);
        this.circleRegionalPoleCanvas.setManagerModel(model);
        this.constantRegionalPoleCanvas.setManagerModel(model);
        this.impulseCanvas.setManagerModel(model);
        this.rampCanvas.setManagerModel(model);
    }

    /**
     * Only the two regional pole canvases take the separate regional model, which MainWindow
     * builds apart from the main one.
     */
    public void setRegionalModel(ManagerModel model) {
        this.circleRegionalPoleCanvas.setRegionalModel(model);
        this.constantRegionalPoleCanvas.setRegionalModel(model);
    }

    /**
     * Draws the approximate (broken-line) graph on both Bode canvases together, so gain and phase
     * stay in step; deleteBrokenLine removes it from the same two.
     */
    public void createBrokenLine() {
        this.gainCanvas.createApproximateGraph();
        this.phaseCanvas.createApproximateGraph();
    }

    public void deleteBrokenLine() {
        this.gainCanvas.deleteApproximateGraph();
        this.phaseCanvas.deleteApproximateGraph();
    }

    /**
     * Five canvases receive the view folder; the impulse, ramp and pole canvases do not.
     */
    public void setViewFolder(ViewFolder folder) {
        this.stepCanvas.setViewFolder(folder);
        this.gainCanvas.setViewFolder(folder);
        this.phaseCanvas.setViewFolder(folder);
        this.circleRegionalPoleCanvas.setViewFolder(folder);
        this.constantRegionalPoleCanvas.setViewFolder(folder);
    }

}
