package com.example.chaoyun.module.im.adapter;

/**
 * Who opened a single-chat red envelope: the same rows as a group envelope's (avatar, name, time
 * and amount).
 */
public class SingleChatRedEnvelopeDetailsAdapter extends GroupRedEnvelopeDetailsAdapter {
}
