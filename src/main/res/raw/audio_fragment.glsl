precision mediump float;

uniform float time;
uniform vec2 resolution;
uniform float rms;
uniform vec4 startColor;
uniform vec4 endColor;
uniform vec4 clippingTintColor;
uniform float clippingTintAlpha;
uniform float minMountainHeight;
uniform float maxMountainHeight;
uniform sampler2D noiseTex;

void main() {
    vec2 uv = gl_FragCoord.xy / resolution;
    float noise = texture2D(noiseTex, vec2(uv.x, time * 0.05)).r;
    float height = mix(minMountainHeight, maxMountainHeight, clamp(rms, 0.0, 1.0) * noise);
    vec4 color = mix(startColor, endColor, uv.y);
    color = mix(color, clippingTintColor, clippingTintAlpha);
    gl_FragColor = uv.y <= height ? color : vec4(0.0);
}
