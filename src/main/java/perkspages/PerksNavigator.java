package perkspages;

/**
 * The host of the perks pages (PerksActivity): moves its pager on.
 */
public interface PerksNavigator {
    void nextPage();
}
