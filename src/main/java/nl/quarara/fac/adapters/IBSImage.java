/*
 * Image named "Vendor" that shows a fixed picture file and carries a link action to the vendor's
 * website.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.uiobjects.LinkAction;

public class IBSImage extends Image
{
	private static final long serialVersionUID = 3670819395877229669L;

	public IBSImage()
	{
		super("Vendor");
		setSource("IBS_FP_img.jpg");
		addAction(new LinkAction("Vendor", "http://www.vendor.example/"));
	}

}
