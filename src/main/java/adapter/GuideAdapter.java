/*
 * Binds each Integer drawable id in the banner's list to that page's image view; the banner
 * library calls onBindView once per page with the id at that position.
 */
package adapter;

import android.content.Context;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * The guide's banner pages: one full-screen picture per drawable id.
 */
public class GuideAdapter extends BannerImageAdapter<Integer> {

    public final Context context;

    public GuideAdapter(Context context, List<Integer> images) {
        super(images);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, Integer image, int position, int size) {
        // The id is unboxed to int here, so a null entry in the list throws NullPointerException.
        holder.imageView.setImageResource(image);
    }
}
