package com.mivorio.dev716924.app813868;

/** Told which adapter position was tapped. */
public interface ItemClickListener {
    void onItemClick(int position);
}
