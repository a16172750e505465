// Stand-in for AgentWeb's QuickCallJs (com.just.agentweb, agentweb-core; not served): runs a script
// in the page. JsAccessEntrace implements it.
package com.just.agentweb;

public interface QuickCallJs {
    void quickCallJs(String script);
}
