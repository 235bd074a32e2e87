/*
 * Holds the alert rows shown in the log table and fetches them through the shared LogViewAction.
 * Each fetched PropertySet carries an alert count, an array of alerts and an end-of-alerts flag.
 * fillTable turns each alert into a ten-slot row: the first five slots are visible columns and the
 * rest are reached through getExtraValue. One lazily created instance serves all callers:
 * setDataObject picks the data object, fetchData loads a page, and isStartAlert and isEndAlert
 * read the flags of the page last filled.
 */
package vrts.alert.extension;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import vrts.alert.extension.action.LogViewAction;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.isis.alert.IconFactory;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.InsertionStringParser;

/**
 * Table model for the alert log.
 */
// do all the data fetching in here
public class AlertLogModel extends AbstractTableModel
{
  /**
   * Flags for fetchData; only LATEST_FLAG changes its behaviour, by clearing the table even when a
   * page has no alerts.
   */
  public static final int LATEST_FLAG=0;
  public static final int PREV_FLAG=1;
  public static final int NEXT_FLAG=2;

  static final int MAX_COL=8;
  static final int MAX_ROW=25;

  static final int SOURCE_INDEX=3;
  static final int SEVERITY_INDEX=0;
  static final int TITLE_INDEX=2;
  static final int DATE_INDEX=1;
  static final int CLASSIFY_INDEX=4;
  static final int RECOM_INDEX=5;
  static final int DESC_INDEX=6;
  static final int USER_PROP_INDEX=7;

  /**
   * Bit masks tested against the EndOfAlerts value; both bits may be set at once.
   */
  static final int START_OF_ALERT=1;
  static final int END_OF_ALERT=2;
  

  static final String ALERT_SEVERITY_KEY="AlertSeverity";
  static final String TIME_STAMP_SECONDS_KEY="TimeStampSeconds";
  static final String ALERT_MSG_KEY="AlertMsg";

  static final String GENERIC_ALERT_KEY="GenericAlertPropset";
  static final String USER_PROP_KEY="UserDefinedPropset";

  static final String END_OF_ALERT_KEY="EndOfAlerts";
  static final String ALERT_COKIE_KEY="AlertLogCokie";
  static final String ALERT_COUNT_KEY="ArrayOfAlertsCount";
  static final String ARRAY_OF_ALERT_KEY="ArrayOfAlerts";
  static final String CLASSIFY_NAME_KEY="ClassificationName";
  static final String SOURCE_KEY="SourceProvider";
  static final String DESCRIPTION_KEY="Description";
  static final String RECOMMEND_KEY="RecommendedAction";

  static final String SEVERITY_DISPLAY="   ";
  static final String DATE_DISPLAY=AlertExtensionUtility.getString("LABEL.DATE_TIME");
  static final String SOURCE_DISPLAY=AlertExtensionUtility.getString("LABEL.SOURCE");
  static final String CLASSIFY_DISPLAY=AlertExtensionUtility.getString("LABEL.CLASS");
  static final String TITLE_DISPLAY=AlertExtensionUtility.getString("LABEL.MESSAGE");
  static final String DATE_FORMAT=AlertExtensionUtility.getString("DATE.FORMAT");
  static final String USE_DEFAULT=AlertExtensionUtility.getString("USE.DEFAULT");

  static AlertLogModel	m_model;

  LogViewAction  m_action;
  IconFactory    m_iconFactory; 
  /**
   * this date is to use for converting the milli seconds to
   * the local Date format
   */
  Date m_tmpDate;
  IData m_data;
  Vector   m_table;
  String [] m_displays;
  int m_tableSize;
  PropertySet m_propertyTable;

  boolean m_useDefaultFormat=true;
  SimpleDateFormat m_dateFormat=null;

  private AlertLogModel() {
    init();
  }

  private void init()
  {
    m_table=new Vector();
    // Only five headings exist, so getColumnCount is 5 and row slots 5 to 9 stay out of the
    // visible table.
    m_displays = new String[5];
    m_displays[SEVERITY_INDEX] = SEVERITY_DISPLAY;
    m_displays[DATE_INDEX] = DATE_DISPLAY;
    m_displays[SOURCE_INDEX] = SOURCE_DISPLAY;
    m_displays[CLASSIFY_INDEX] = CLASSIFY_DISPLAY;
    m_displays[TITLE_INDEX] = TITLE_DISPLAY;
    m_action=LogViewAction.getInstance();
    m_iconFactory=IconFactory.getInstance();
    m_tmpDate=new Date();
    // A USE.DEFAULT value starting with N, in any case after trimming, switches to the DATE.FORMAT
    // pattern; any other value, or null, keeps the locale's default format.
    if(USE_DEFAULT!=null && USE_DEFAULT.trim().toUpperCase().charAt(0)=='N') {
      m_useDefaultFormat=false;
      m_dateFormat=new SimpleDateFormat(DATE_FORMAT);
    } else {
      m_useDefaultFormat=true;
    }

  }

  /**
   * Created on the first call and shared afterwards, so every caller works on one table and one
   * current data object.
   */
  public static AlertLogModel getInstance()
  {
    if (m_model==null)
      {
	m_model=new AlertLogModel();
      }
    return m_model;
  }


  /**
   * Null input and an object equal to the current one are ignored, so selecting the same object
   * again does not refetch.
   */
  public void setDataObject(IData data)
  {
    if (data == null)
      return;
    if(data.equals(m_data))
      return;
    m_data = data;
    fetchData();
  }
  public int getRowCount()
  {
    return m_tableSize;
  }
  public int getColumnCount()
  {
    return m_displays.length;
  }
  public String getColumnName(int col)
  {
    return m_displays[col];
  }
  static Class jLabelClass;
  public Class getColumnClass(int col)
  {
    // only the first column is JLabel 
    if (col==0) {
      return (jLabelClass==null ?
	      (jLabelClass=classForName("javax.swing.JLabel")) :
	      jLabelClass);
    } else {
      return super.getColumnClass(col);
    }
  }
  public Object getValueAt(int row, int col)
  {
    Object values[]=(Object[])m_table.elementAt(row);
    return values[col];
  }
  public Object getExtraValue(int row) {
    return m_table.elementAt(row);
  }

  /**
   * Asks for the newest page for whatever m_data holds, as set through setDataObject, and passes
   * LATEST_FLAG.
   */
  public void fetchData() {
    fetchData(m_action.getLatestData(m_data),0);
  }

  public void fetchData(PropertySet next,int flag)
  {
    if (next==null)
      {
	return ;
      }

    // With PREV_FLAG or NEXT_FLAG and a count of 0 the current rows stay; with LATEST_FLAG and
    // count 0 the table is emptied. Example: flag 2 and count 0 clears nothing and returns; flag 0
    // and count 0 clears and returns; any flag with count 3 clears and then fills.
    int count=((Uint32)next.getProperty(ALERT_COUNT_KEY).getValue()).intValue();
    if ((flag==LATEST_FLAG) || (count>0))
      {
	clearTable();
      }
    if (count==0)
      {
	return ;
      }


    fillTable(next);

  }

  public boolean isStartAlert() {
    return (getEndAlertValue() & START_OF_ALERT) == START_OF_ALERT;
  }

  /**
   * Gives -1 when the page, the property or its value is missing, or when the type is not UINT32.
   * Since -1 has every bit set, isStartAlert and isEndAlert both return true in that case.
   */
  private int getEndAlertValue() {
    int ret = -1;
    if(m_propertyTable == null)
      return ret;
    Property eoa = m_propertyTable.getProperty(END_OF_ALERT_KEY);
    if(eoa == null)
      return ret;
    Object value = eoa.getValue();
    if(value == null)
      return ret;
    // 3 is the UINT32 property type
    if(eoa.getPropertyType() == 3)
      ret = ((Uint32)value).intValue();
    return ret;
  }

  public boolean isEndAlert() {
    return (getEndAlertValue() & END_OF_ALERT) == END_OF_ALERT;
  }

  /**
   * The page is recorded first, so the start and end flags follow it even when its alert array is
   * absent.
   */
  private synchronized void fillTable(PropertySet next)
  {
    m_propertyTable = next;
    Property arrayOfAlerts = next.getProperty(ARRAY_OF_ALERT_KEY);
    if(arrayOfAlerts == null)
      return ;

    Object value = arrayOfAlerts.getValue();
    if ( value == null)
      {
	return;
      }

    PropertySet ps=null;
    Vector rows=null;
    if ( value instanceof Vector)
      {
	rows=(Vector)value;
	int size=rows.size();
	// Walking backwards makes the last alert in the received vector row 0 of the table.
	for(int i=size-1;i>=0;i--)
	  {
	    ps = (PropertySet) rows.elementAt(i);
	    process(ps);
	  }
	m_tableSize=m_table.size();
	fireTableRowsInserted(0,m_tableSize-1);
      }
    rows=null;
    ps=null;
    value=null;
    arrayOfAlerts=null;

  }
  private void process(PropertySet ps) {
    PropertySet genericAlertsSet=null;
    Object value=null;
    Property sourceProp=null;
    Object[] rowsValue=null; // final row 

    // An alert whose generic propset value is not a PropertySet adds no row.
    value=ps.getProperty(GENERIC_ALERT_KEY).getValue();
    sourceProp=ps.getProperty(SOURCE_KEY);
    if ( value instanceof PropertySet)
      {

	genericAlertsSet=(PropertySet)value;
	rowsValue=getRow(genericAlertsSet,sourceProp);
	Property userProperty=null;
	// The user property is cloned when the Property supports it, because processLocalization
	// rewrites property values in place; without clone support the original property is used.
	try {
	  userProperty=ps.getProperty(USER_PROP_KEY);
	  if(userProperty!=null)
	    userProperty=(Property) userProperty.clone();
	}catch(CloneNotSupportedException ex) {
	  userProperty=ps.getProperty(USER_PROP_KEY);
	}
	// Slot 7 becomes the localized user PropertySet, the property itself when its value is null,
	// or the unknown label when the property is missing.
	if(userProperty!=null) {
	  PropertySet userDefines=(PropertySet)userProperty.getValue();
	  if(userDefines!=null) {
	    processLocalization(userDefines);
	    // do this in case user prop set contains 
	    // I18N or I18NFormattedString
	    rowsValue[USER_PROP_INDEX]=userDefines;
	  } else {
	    rowsValue[USER_PROP_INDEX]=userProperty;
	  }
	} else  {
	  rowsValue[USER_PROP_INDEX]=AlertExtensionUtility.getString("LABEL.UNKNOWN");
	}
	addRow(rowsValue);
      }
  }

  private Object[] getRow(PropertySet source,Property sourceProp) {
    Object[] rowsValue=null;
    Property tmpProp=null;
    // Ten slots: indexes 0 to 7 from the constants, plus raw values in 8 and 9.
    rowsValue=new Object[10];
    // get the source properties from client data model
    // source name
    if(sourceProp==null) {
      rowsValue[SOURCE_INDEX]=AlertExtensionUtility.
	getString("LABEL.UNKNOWN");
    } else {
      rowsValue[SOURCE_INDEX]=sourceProp.getValue().toString();
    }
    //
    // get the Date here
    tmpProp=source.getProperty(TIME_STAMP_SECONDS_KEY);
    // convert the Date into local date object using time zone.
    if(tmpProp!=null) {
      // convert the time in seconds (=>time in ms)
      m_tmpDate.setTime(((Uint32)tmpProp.getValue()).longValue() * 1000);
      // The timestamp arrives in seconds, hence the times 1000 above: 1,000,000 s becomes
      // 1,000,000,000 ms. Only the formatted string is stored, so reusing m_tmpDate for every row
      // leaves no shared date in the rows.
      rowsValue[DATE_INDEX]=getLocalDateTime(m_tmpDate);
    } else {
      rowsValue[DATE_INDEX]=AlertExtensionUtility.
	getString("LABEL.UNKNOWN");
    }
    // severity level
    tmpProp=source.getProperty(ALERT_SEVERITY_KEY);
    // create the severity value
    if(tmpProp!=null) {
      rowsValue[SEVERITY_INDEX]=m_iconFactory.getLabel(((Uint32)tmpProp.getValue()).intValue());
    } else {
      // for unknown cases
      rowsValue[SEVERITY_INDEX]=m_iconFactory.getLabel(4);
    }
    // get the property for Classifications Name
    rowsValue[CLASSIFY_INDEX]=
      getPropertyValue(source.getProperty(CLASSIFY_NAME_KEY));
    // get the property for Alert Message
    rowsValue[TITLE_INDEX]=
      getPropertyValue(source.getProperty(ALERT_MSG_KEY));
    // get the property for Description
    rowsValue[DESC_INDEX]=
      getPropertyValue(source.getProperty(DESCRIPTION_KEY));
    // get the property for recommended action
    rowsValue[RECOM_INDEX]=
      getPropertyValue(source.getProperty(RECOMMEND_KEY));
    // raw description hidden col 8
    Property descProp=source.getProperty(DESCRIPTION_KEY);
    // tmpProp still holds the severity property at this point, so slot 9 gets the raw severity
    // value beside the raw description in slot 8.
    rowsValue[8]=(descProp!=null) ? descProp.getValue() : null;
    // severity hidden col 9
    rowsValue[9]=(tmpProp!=null) ? tmpProp.getValue() : null;

    return rowsValue;
  }

  private String getPropertyValue(Property tmpProp) {
    String ret=null;
    Object value=null;
    // A missing property and a null value both map to the localized unknown label.
    if (tmpProp==null) {
      return AlertExtensionUtility.getString("LABEL.UNKNOWN");
    }
    value=tmpProp.getValue();
    if(value==null) {
      return AlertExtensionUtility.getString("LABEL.UNKNOWN");
    } 
    int type=tmpProp.getPropertyType();
    // 16 is the I18N property type, 17 the I18N formatted string type
    if(type==16) {
      // Both localized branches resolve against m_data, the current data object.
      ret=I18NUtility.lookup((I18N)value,m_data);
    } else if(type==17) {
      ret=InsertionStringParser.getFormattedString((I18NFormattedString)value,m_data);
    } else {
      ret=value.toString();
    }
    return ret;
  }

  private void processLocalization(PropertySet userDefines) {
    String value=null;
    Vector userDefinedVector=null;
    int size=0;
    Property tmpProp=null;
    if(userDefines!=null) {
      userDefinedVector=userDefines.getProperties();
      size=userDefinedVector.size();
      // Each property's value is replaced by its display string, so afterwards the set holds plain
      // strings.
      for(int i=0;i<size;i++) {
	tmpProp=(Property)userDefinedVector.elementAt(i);
	value=getPropertyValue(tmpProp);
	tmpProp.setValue(value);
      }
    }
  
  }

  private String getLocalDateTime(Date date)
  {
    // The plain toString result is the fallback if formatting throws.
    String str = date.toString();
    try {
      if(m_useDefaultFormat) {
	// Short date, long time, default locale.
	str=DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.LONG, Locale.getDefault()).format(date);
      } else {
	str=m_dateFormat.format(date);
      }
    } catch (Exception e) {
      if (Environment.debug) {
	Debug.write("Time Exception ");
      }
      Debug.write(e);
    }
    return str;
  }

  protected void clearTable() {
    m_table.removeAllElements();
    // m_tableSize is updated only after the deletion event, so the event uses the old row count.
    fireTableRowsDeleted(0,m_tableSize);
    m_tableSize = m_table.size();
  }
  private void addRow(Object[] value)
  {
    m_table.addElement(value);
  }

  /**
   * As in AlertCommon, ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError.
   */
  static Class classForName(String relativeClassName) {
    Class thisClass = null;
    try {
      thisClass = Class.forName(relativeClassName);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
    return thisClass;
  }
}
