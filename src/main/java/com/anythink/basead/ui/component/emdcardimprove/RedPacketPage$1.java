/*
 * On click, calls page.q.a(14, 27) when q is set, stops the page's animation, and only when t is 1
 * swaps j_3 for m and plays a new animator over s.
 */
package com.anythink.basead.ui.component.emdcardimprove;

import android.animation.ValueAnimator;
import android.view.View;

final class RedPacketPage$1 implements View.OnClickListener {
    final RedPacketPage page;

    RedPacketPage$1(RedPacketPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        if (page.q != null) {
            page.q.a(14, 27);
        }

        page.stopAnimation();
        if (page.t == 1) {
            page.j_3.setVisibility(View.GONE);
            page.m.setVisibility(View.VISIBLE);
            // Steps from 0 to size minus 1 at 80 ms per entry: 10 entries run 0 to 9 in 800 ms,
            // and the single repeat plays that twice.
            page.o = ValueAnimator.ofInt(new int[]{0, page.s.size() - 1});
            page.o.setDuration((long) (page.s.size() * 80));
            page.o.setRepeatCount(1);
            page.o.addUpdateListener(new RedPacketPage$1$1(this));
            page.o.addListener(new RedPacketPage$1$2(this));
            page.o.start();
        }

    }
}
