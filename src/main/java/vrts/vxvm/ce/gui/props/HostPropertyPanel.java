/*
 * Shows a host's icon and name above a non-editable table of ASL entries reported for that host.
 * The constructor creates tableData and reads data before buildUI. buildUI calls buildTable, which
 * gets a DdlService from data, fetches the list through getSupportedASL, turns each entry into a
 * five-cell row in processASLList, and wraps the rows in a table. With no service or a failed
 * request, the table still appears with its five headers and no rows. onConfirm writes nothing
 * back.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.views.table.ObHeaderRenderer;
import vrts.ob.gui.widgets.NonEditableTable;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSupportedASLs;

public class HostPropertyPanel extends VPanel implements IPropertyPage {

	private VmObject host;
	private IData data;
	private Vector tableData;
	/**
	 * Assigned in buildTable and read by getSupportedASL, so it must be set before that call; it
	 * is null when no service is found.
	 */
	private DdlService service;
	private VLabel lblImage,lblName;
	private JTable aslTable;
	private VBox listBox;


	public HostPropertyPanel(VmObject object) {
		// Must exist before buildUI, because buildTable appends rows to it.
		tableData = new Vector();
		host=object;
		data=object.getIData();
		buildUI();
	}

	private void buildUI() {
		GridBagConstraints gbc1;

		ImageIcon icon;

		VxVmImages images=VxVmCommon.images;
		icon = VxVmImages.HOST_LARGE;
		lblImage = new VLabel(VxVmCommon.resource.getText("HostPropertyPanel_HOST"),icon, SwingConstants.LEFT);
		lblName = new VLabel(host.getName());

		setLayout(new GridBagLayout());

		VContentPanel main = new VContentPanel();

		int vertPos = 0;

		// Image - name pair
		main.add(lblImage,new GridBagConstraints( 0, vertPos, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
		main.add(lblName,new GridBagConstraints( 1, vertPos++, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));


		main.placeComponent(new VoSeparator(), 0, vertPos++, 2, 1);


		//Panel with info about ASL(Arrays) array
		
		//panel with table 
		VContentPanel tablePanel =new VContentPanel();
		// Must run before the scroll pane is made, since it assigns aslTable.
		buildTable();

		JScrollPane aslListScroll = TableViewUtility.getViewScrollPane(aslTable);

		/* ====================
        * | ARRAY_LIST        |
        * |-------------      |
        * | |**************|  |
        * | |**************|  |
        * | |**************|  |
        * | -----------------  |
        * ----------------------
		 */
		
		gbc1=new GridBagConstraints();
		gbc1.gridx=0;
        gbc1.gridy=0;
        gbc1.anchor=GridBagConstraints.CENTER;
        gbc1.fill=GridBagConstraints.HORIZONTAL;
		tablePanel.placeComponent(aslListScroll, gbc1);
		aslListScroll.setPreferredSize(new Dimension(350, 350));
		listBox=new VBox(tablePanel, VxVmCommon.resource.getText("HostPropertyPanel_ARRAY_LIST"), new Insets(2,5,2,5));


		add(main, new GridBagConstraints(
				0, 0,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10),
				0, 0));
		// main takes row 0 and the titled table box row 1 of this panel, both with a 10-pixel
		// margin.
		add(listBox, new GridBagConstraints(
				0, 1,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10),
				0, 0));
	}
	
    public void onConfirm(){
    }

    public String getTitle(){
        return VxVmCommon.resource.getText("HostPropertyPanel_ARRAY_TITLE");
    }

    public JComponent getComponent(){
        return  this;
    }
    
    /***********************************
     * Gets list of Asl library 
     * @return the operation response, or null on error
     ************************************/
    public OperationResponse getSupportedASL(){
        // Stays null when the operation throws XError. The error is logged, and processASLList
        // then adds no rows.
        OperationResponse aslresp=null;
        try{     
        	aslresp=(new VmSupportedASLs(service)).doOperation();
        }catch(XError err){
            Bug.log(this, err);
        }
        return aslresp;
    }
    
    /**********************************
     * Proccess ASL list. Fills table rows
     ***********************************/
    public void processASLList(OperationResponse aslresp){
            Vector row;
        	String libStr="";
        	Vector infoElement=null;
        	PropertySet infoSet=null;
        	PropertySet set=null;
        	String elementName="Libname";
        	String arrayKeyword="ARRAY_NAME";
        	String valueName="Value";
        	Vector aslList=null;
        	
            if(aslresp==null)
              return;
            
            PropertySet pset = aslresp.getPropertySet();
            if(pset!=null){
               Property prop=pset.getProperty("AslList");
               if(prop!=null){
                  aslList=(Vector)prop.getValue();
                  // Each AslList element is a PropertySet for one library. Its cells are added in
                  // header order: library name, vendor, product, type, array name.
                  for(int i=0;i<aslList.size();i++){
                      set= (PropertySet)aslList.elementAt(i);
                      row=new Vector();
                     //inser Libname
                      Property libprop = set.getProperty(elementName);
	                  // Libname is read without a null check, so every entry must carry it.
	                  row.add((UnicodeString)libprop.getValue());
	                  
	                  //get vendor
	                  String prodStr = "";
	                  Property vidprop = set.getProperty("Vid");
	                  if(vidprop!=null){
	                  	// Vector.toString wraps the list in brackets, for example [ABC, DEF], and
	                  	// dropping the first and last characters leaves "ABC, DEF". An empty list
	                  	// gives [] and so an empty string, which, like a missing property, is
	                  	// shown as "-".
	                  	libStr=((Vector)vidprop.getValue()).toString();
	                  	prodStr=libStr.substring(1, libStr.length()-1);
	                  }
	                  if(prodStr.length()==0)
	                      prodStr="-";
	                  row.add(new UnicodeString(prodStr));
	                  //Get PID
	                  prodStr = "";
	                  Property pStrProdName = set.getProperty("Pid");
	                  if(pStrProdName!=null){
	                  	// Same bracket stripping as for Vid, applied to the Pid list.
	                  	libStr=((Vector)pStrProdName.getValue()).toString();
	                  	prodStr=libStr.substring(1, libStr.length()-1);
	                  }
	                  if(prodStr.length()==0)
	                      prodStr="-";
	                  row.add(new UnicodeString(prodStr));
	                  //Array type
	                  String prodStrArrayType = "";
	                  Property pStrArrayType= set.getProperty("Atype");
	                  if(pStrArrayType!=null){
	                  	libStr=((Vector)pStrArrayType.getValue()).toString();
	                  	prodStrArrayType=libStr.substring(1, libStr.length()-1);
	                  }
	                  if(prodStrArrayType.length()==0)
	                  	prodStrArrayType="-";
	                  row.add(new UnicodeString(prodStrArrayType));
	                  
	                  //Array name
	                  String prodStrArrName = "";
	                  // Info holds keyword/value PropertySets. The first one whose Keyword is
	                  // ARRAY_NAME supplies the name from its bracket-stripped Value list, and the
	                  // search stops there. Each element must have a Keyword, and if none matches,
	                  // the cell shows "-".
	                  Property pStrArrName= set.getProperty("Info");
	                  if(pStrArrName!=null){
	                  	infoElement=(Vector)pStrArrName.getValue();
	                  	infoSet=null;
	                  	for(int j=0;j<infoElement.size();j++){
	                  		infoSet = (PropertySet)infoElement.elementAt(j);
	                  		libStr=((UnicodeString)infoSet.getProperty("Keyword").getValue()).toString();
	                  		if(libStr.equals(arrayKeyword)){
	                  			pStrArrName=infoSet.getProperty(valueName);
	                  			libStr=((Vector)pStrArrName.getValue()).toString();
	                  			prodStrArrName=libStr.substring(1, libStr.length()-1);
	                  			break;
	                  		}	  
	                  	}
	                  } 
	                  if(prodStrArrName.length()==0)
	                  	prodStrArrName="-";	                  
	                  row.add(new UnicodeString(prodStrArrName));
	                  // Rows are appended, so each call adds to any rows already present.
	                  tableData.addElement(row);
             }//for i
           }//prop
       }//pset
   }
    
   public void buildTable(){
       ObHeaderRenderer hr;
       TableColumn tc;
       Vector columns=new Vector();
       columns.addElement(VxVmCommon.resource.getText("HostPropertyPanel_LIBNAME_TAB"));
       columns.addElement(VxVmCommon.resource.getText("HostPropertyPanel_VENDOR_TAB"));
       columns.addElement(VxVmCommon.resource.getText("HostPropertyPanel_PRODUCT_TAB"));
       columns.addElement(VxVmCommon.resource.getText("HostPropertyPanel_TYPE_TAB"));
       columns.addElement(VxVmCommon.resource.getText("HostPropertyPanel_ARRAYNAME_TAB"));
       
       // service is set here, before getSupportedASL reads it. With no service, the table is still
       // built, empty.
       service = VxVmLibCommon.getDdlService(data);
       if (service!=null){
    	   OperationResponse operationResponse = getSupportedASL();
    	   processASLList(operationResponse); //populate the table data
       }
       
       DefaultTableModel tm=new DefaultTableModel(tableData,columns);
       
       //create table.
       aslTable=new NonEditableTable(tm);
       
       aslTable.setShowGrid(false);
       aslTable.getTableHeader().setReorderingAllowed(false);
       
       // With auto resize off, the columns keep the widths set below, 100+70+130+70+120 = 490
       // pixels in total, rather than being squeezed to the viewport.
       aslTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
       hr=new ObHeaderRenderer();
       // Indexes 0 to 4 rely on the five headers added above; one header renderer instance serves
       // all columns.
       tc=aslTable.getColumnModel().getColumn(0);
       tc.setPreferredWidth(100);
       tc.setHeaderRenderer(hr);
       tc=aslTable.getColumnModel().getColumn(1);
       tc.setPreferredWidth(70);
       tc.setHeaderRenderer(hr);
       tc=aslTable.getColumnModel().getColumn(2);
       tc.setPreferredWidth(130);
       tc.setHeaderRenderer(hr);
       tc=aslTable.getColumnModel().getColumn(3);
       tc.setPreferredWidth(70);
       tc.setHeaderRenderer(hr);
       tc=aslTable.getColumnModel().getColumn(4);
       tc.setPreferredWidth(120);
       tc.setHeaderRenderer(hr);
       
   }
}
