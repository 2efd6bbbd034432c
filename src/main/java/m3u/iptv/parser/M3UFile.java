/*
 * Holds one parsed playlist: an optional header and a list of items kept in insertion order. Both
 * fields are public and getItems returns the live list, so changes made by a caller show up here.
 */
package m3u.iptv.parser;

import java.util.LinkedList;
import java.util.List;

public class M3UFile {

    public M3UHead mHeader;
    public List<M3UItem> mItems;

    public M3UFile() {
	mItems = new LinkedList<M3UItem>();
    }
    
    public boolean addItem(M3UItem item) {
	return mItems.add(item);
    }

    public boolean addItems(List<M3UItem> items) {
	return mItems.addAll(items);
    }

    public M3UHead getHeader() {
        return mHeader;
    }

    public List<M3UItem> getItems() {
        return mItems;
    }

    public void setHeader(M3UHead header) {
	mHeader = header;
    }

    /**
     * Prints the header, or No header when it is null, then one line per item; an empty list gives
     * just that first line.
     */
    public String toString() {
	StringBuffer buffer = new StringBuffer();
	if (mHeader != null) {
	    buffer.append(mHeader.toString());
	} else {
	    buffer.append("No header");
	}
	buffer.append('\n');
	for (M3UItem item : mItems) {
	    buffer.append(item.toString());
	    buffer.append('\n');
	}
	return buffer.toString();
    }

}
