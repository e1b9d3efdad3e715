// Stand-in for the tab strip library's title view type (renamed UI library, not served).
package navigatorbase;

/**
 * No onLeave/onEnter here, unlike the library's title view.
 */
public interface TitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
