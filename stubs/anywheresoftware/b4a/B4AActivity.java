// Stand-in for the B4A runtime's B4AActivity: the menu items an activity collects for its options menu.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
