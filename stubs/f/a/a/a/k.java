// Stands for the photo-view library's tap listener (OnViewTapListener, shortened name).
package f.a.a.a;

public interface k {
    /** onViewTap */
    void a();
}
