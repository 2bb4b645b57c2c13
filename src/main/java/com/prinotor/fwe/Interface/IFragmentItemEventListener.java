package com.prinotor.fwe.Interface;

/**
 * What a settings page reports to its host.
 */
public interface IFragmentItemEventListener {
    void onItemClick(int position, int currentid);

    void onItemStatueChange(int position, boolean statue);

    void onBackOpt();
}
