/*
 * Names the method strings for custom red-envelope and transfer messages. They are split by
 * funding kind (small change, block chain, gouwubi) and by single or group chat, with send, open,
 * confirm and return actions, plus two int type codes. The chat message holder compares a
 * message's method with the open_* keys and posts an event whose key is red_envelop,
 * tx_red_envelop or gwb_red_envelop.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface ImCustomEventImi {
    /**
     * 红包
     */
    String red_envelop = "red_envelop";
    //转账
    String transfer_details = "transfer_details";

    //小金库红包
    String open_group_small_change_red_envelope = "open_group_small_change_red_envelope";
    String send_group_small_change_red_envelope = "send_group_small_change_red_envelope";
    String open_single_small_change_red_envelope = "open_single_small_change_red_envelope";
    String send_single_small_change_red_envelope = "send_single_small_change_red_envelope";
    //区块链红包
    String tx_red_envelop = "tx_red_envelop";
    //购物币红包
    String gwb_red_envelop = "gwb_red_envelop";
    /**
     * The open_* keys here and the small-change ones are what the message holder turns into a
     * visible card. The holder does not match the send_* keys.
     */
    String open_group_block_chain_red_envelope = "open_group_block_chain_red_envelope";
    String open_group_gouwubi_red_envelope = "open_group_gouwubi_red_envelope";
    String send_group_block_chain_red_envelope = "send_group_block_chain_red_envelope";
    String send_group_gouwubi_red_envelope = "send_group_gouwubi_red_envelope";
    String open_single_block_chain_red_envelope = "open_single_block_chain_red_envelope";
    String open_single_gouwubi_red_envelope = "open_single_gouwubi_red_envelope";
    String send_single_block_chain_red_envelope = "send_single_block_chain_red_envelope";
    String send_single_gouwubi_red_envelope = "send_single_gouwubi_red_envelope";

    /**
     * 小金库转账
     */
    String send_small_change_transfer_accounts = "send_small_change_transfer_accounts";
    String confirm_small_change_transfer_accounts = "confirm_small_change_transfer_accounts";
    String return_small_change_transfer_accounts = "return_small_change_transfer_accounts";

    /**
     * 区块链转账
     */
    String confirm_block_chain_transfer_accounts = "confirm_block_chain_transfer_accounts";
    String end_block_chain_transfer_accounts = "send_block_chain_transfer_accounts";
    String return_block_chain_transfer_accounts = "return_block_chain_transfer_accounts";


    int TYPE_CHANGE = 0;//零钱
    int TYPE_TZ = 1;//通证

}
