/*
 * Callbacks for deleting a radio, renaming one given its id and new title, and selecting a radio.
 */
package app.customradio.ui;

import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio;

public interface CustomRadioListener {
   void onDelete(CustomRadio radio);

   void onRename(String id, String title);

   void onSelected(CustomRadio radio);
}
