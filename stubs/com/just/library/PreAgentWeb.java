// Stand-in for AgentWeb 1.x (com.just.library.PreAgentWeb), not served by any registry: a built AgentWeb waiting to
// load its first page.
package com.just.library;

public class PreAgentWeb {

    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (url != null) agentWeb.webView.loadUrl(url);
        return agentWeb;
    }
}
