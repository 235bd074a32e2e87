package vrts.ob.ci.lang.dom;

/**
 * Marker for classes that work with the DOM property type codes (1 Bool ... 17 I18NFormattedString,
 * 65541 TimeTicks; an array sets the top bit). No constant of it is read by the code.
 */
public interface PropertyTypeConstants
{
}
