package com.fendarel;

import java.util.HashMap;
import java.util.Map;

/**
 * Message exchanged with the host app's router as JSON: {"from":..,"type":..,"parameters":{..}}.
 */
public class QLTranJson {
    private String from;
    private String type;
    private Map<String, String> parameters = new HashMap<>();

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Never null, also for JSON without "parameters".
     */
    public Map<String, String> getParameters() {
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        return parameters;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }
}
