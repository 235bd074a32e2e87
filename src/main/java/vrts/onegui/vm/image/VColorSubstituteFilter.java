package vrts.onegui.vm.image;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * An image filter that paints every pixel of one color in another; the other pixels stay.
 */
public class VColorSubstituteFilter extends RGBImageFilter {

	private int oldRGB = 0;
	private int newRGB = 0;
	private boolean active = false;

	public VColorSubstituteFilter()
	{
		canFilterIndexColorModel = true;
	}

	/** From now on pixels of oldColor become newColor. */
	public void setSubstituteColor(Color oldColor, Color newColor)
	{
		oldRGB = oldColor.getRGB() & 0xffffff;
		newRGB = newColor.getRGB() & 0xffffff;
		active = true;
	}

	public int filterRGB(int x, int y, int rgb)
	{
		if (active && (rgb & 0xffffff) == oldRGB) return (rgb & 0xff000000) | newRGB;
		return rgb;
	}
}
