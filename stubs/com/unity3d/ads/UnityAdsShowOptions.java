package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK: the options of one show. */
public class UnityAdsShowOptions {
}
